/*
 * Sends one JSON-RPC request as an HTTPS POST to the server URL from AppUtils, and turns the reply
 * into an RpcResult through the ResponseMapper. execute blocks for the whole exchange, and
 * RequestRunnable calls it on a background thread. Every failure along the way, from a malformed
 * URL to an unparseable body, ends in the same localized no_internet_connection result instead of
 * an exception.
 */
package app.rpc.client;

import app.api.login.LoginRequest;
import app.api.response.ResponseMapper;
import app.easyimage.util.AppUtils;
import app.logging.Logger;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.RpcResult;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestSender implements RequestTag {
    public ResponseMapper mapper;
    public float timeoutSeconds;

    public HttpRequestSender(ResponseMapper mapper, float timeoutSeconds) {
        this.mapper = mapper;
        this.timeoutSeconds = timeoutSeconds;
    }

    public final RpcResult execute(JsonRpcRequest request) {
        JSONObject jsonResponse = null;
        // toJson assigns a fresh random requestId on each call, so the request is serialized once
        // here and the same text is used for both the log and the body.
        String rawRequest = request.toJson().toString();
        Logger.instance.log("PFSSERVER", "Sending " + request);
        if (!(request instanceof LoginRequest)) {
            Logger.instance.log("PFSSERVER", "Payload:" + rawRequest);
        }

        byte[] postData = new byte[0];

        try {
            // Java always supports UTF-8, so this catch is not reached in practice and postData
            // holds the encoded request.
            postData = rawRequest.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpsURLConnection connection = null;
        URL url = null;

        try {
            url = new URL(AppUtils.getServerUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url != null) {
            try {
                connection = (HttpsURLConnection) url.openConnection();
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                try {
                    connection.setRequestMethod("POST");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // connection stays null when the URL was malformed or openConnection threw an IOException.
        if (connection == null)
            return new RpcResult(null, AppUtils.getLocalizedString("no_internet_connection", new String[0]));

        // The cast applies before the multiply, so 2.5 seconds becomes 2 * 1000 = 2000 ms. A value
        // under 1 gives 0, which HttpURLConnection treats as no timeout.
        connection.setConnectTimeout((int) timeoutSeconds * 1000);
        connection.setReadTimeout((int) timeoutSeconds * 1000);

        try {
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            Logger.instance.log("PFSSERVER", "Sending to server");
            out.write(postData, 0, postData.length);
            out.flush();
            out.close();
            // getInputStream throws an IOException for an HTTP error status, so a 4xx or 5xx reply
            // is never read and ends as no_internet_connection.
            java.io.InputStreamReader reader = new java.io.InputStreamReader(connection.getInputStream(), "UTF-8");

            int ch;
            StringBuilder body = new StringBuilder();

            while ((ch = reader.read()) != -1) {
                body.append((char) ch);
            }
            String responseText = body.toString();

            try {
                Logger.instance.log("PFSSERVER", "Received :" + responseText);
                jsonResponse = new JSONObject(responseText);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            reader.close();
        } catch (UnknownHostException e) {
            // reported as no connection below
        } catch (SocketTimeoutException t) {
            // reported as no connection below
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null here covers an unknown host, a timeout, other IO failures, and a body that is not
        // valid JSON.
        if (jsonResponse == null) {
            return new RpcResult(null,
                    AppUtils.getLocalizedString("no_internet_connection", new String[0]));
        }

        return this.mapper.createResponse(request, jsonResponse);
    }
}
