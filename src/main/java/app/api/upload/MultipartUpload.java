/*
 * Streams a multipart/form-data POST over an HttpURLConnection. The constructor opens the
 * connection and its body stream at once. Callers then add text fields and files, each written and
 * flushed as its own part, and call finish to write the closing delimiter and read the reply.
 * writer wraps outputStream, so text and raw file bytes share one stream and must be flushed in
 * turn to stay in order. finish must come last because it closes the writer.
 */
package app.api.upload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MultipartUpload {
    /**
     * Multipart framing uses CRLF line ends rather than the platform separator.
     */
    private static final String LINE_FEED = "\r\n";

    public final String boundary;
    public String charset;
    public HttpURLConnection connection;
    public PrintWriter writer;
    public OutputStream outputStream;

    public MultipartUpload(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // Boundary is the current time in milliseconds between === markers, for example
        // ===12345===, and it must not occur inside any part's content.
        boundary = new StringBuilder("===").append(System.currentTimeMillis()).append("===").toString();
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", new StringBuilder("multipart/form-data; boundary=").append(boundary).toString());

        // Requesting the output stream connects, so the headers above must all be set before this
        // line.
        outputStream = connection.getOutputStream();
        // PrintWriter autoflush acts only on println, printf and format, not append, which is why
        // each method flushes explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        // Each part is --boundary, its headers, a blank line and the value; the CRLF after the
        // value ends the part before the next delimiter.
        writer.append(new StringBuilder("--").append(boundary).toString()).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append(new StringBuilder("Content-Type: text/plain; charset=").append(charset).toString()).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFile(String fileName, File uploadFile) throws IOException {
        // Every file goes out under the field name attachment and is labelled image/jpeg.
        String fieldName = "attachment";
        writer.append(new StringBuilder("--").append(boundary).toString()).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
        writer.append("Content-Type: image/jpeg").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Header text must reach the stream before the file bytes are written directly to
        // outputStream, or buffered headers could land after the data.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead = -1;
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
        }

        // CRLF after the file bytes puts the next delimiter on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<String>();

        writer.append(LINE_FEED).flush();
        // Closing delimiter is --boundary--; closing the writer ends the request body before the
        // status is read.
        writer.append(new StringBuilder("--").append(boundary).append("--").toString()).append(LINE_FEED);
        writer.close();

        // checks server's status code first
        int status = connection.getResponseCode();
        // Only 200 counts as success; any other status, including other 2xx codes, throws
        // IOException without reading the body.
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line = null;
            // Reply is returned one line per entry, without line terminators.
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            connection.disconnect();
        } else {
            throw new IOException("Server returned non-OK status: " + status);
        }

        return response;
    }
}
