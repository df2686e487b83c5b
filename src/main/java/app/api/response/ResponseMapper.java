/*
 * Picks the response class for a finished JSON-RPC call from the runtime type of the request that
 * produced it. It wraps the result in an RpcResult whose second argument is null. A request of any
 * other type yields an RpcResult holding a null response.
 */
package app.api.response;

import app.api.login.LoginRequest;
import app.api.login.LoginResponse;
import app.api.logout.LogoutRequest;
import app.api.logout.LogoutResponse;
import app.api.profiles.ProfilesRequest;
import app.api.profiles.ProfilesResponse;
import app.efs.protocol.AddProtocol;
import app.efs.protocol.ProtocolResponse;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.RpcResponse;
import app.rpc.protocol.RpcResult;

import org.json.JSONObject;

public class ResponseMapper {

    public RpcResult createResponse(JsonRpcRequest request, JSONObject responseJson) {
        RpcResponse response = null;
        // Branches are tested in order, and each builds its response straight from the raw JSON,
        // so parsing and its error handling happen in those constructors.
        if (request instanceof AddProtocol)
            response = new ProtocolResponse(responseJson);
        else if (request instanceof LoginRequest)
            response = new LoginResponse(responseJson);
        else if (request instanceof LogoutRequest)
            response = new LogoutResponse(responseJson);
        else if (request instanceof ProfilesRequest) {
            response = new ProfilesResponse(responseJson);
        }
        return new RpcResult(response, null);
    }
}
