package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one request and its response. execute2 must run before the body or the status is read.
 */
public class OkHttpConnection implements HttpConnection {

    private final Request.Builder builder;
    final OkHttpClient client;

    private Request request;
    private Response response;

    OkHttpConnection(Request.Builder builder, OkHttpClient client) {
        this.builder = builder;
        this.client = client;
    }

    public OkHttpConnection(String url, OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    @Override
    public void addHeader(String name, String field) {
        builder.addHeader(name, field);
    }

    @Override
    public boolean setContentLength(final String lengthAsString, long length) {
        // Never sets a header and always reports false.
        return false;
    }

    @Override
    public InputStream getBodyStream() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.body().byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        if (request == null) {
            // The request is built once and cached. Headers added after the first build are not
            // sent.
            request = builder.build();
        }
        return request.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Returns null before execute2 instead of throwing, unlike the body and status getters.
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeader(String header) {
        return response == null ? null : response.header(header);
    }

    @Override
    public void execute2() throws IOException {
        if (request == null) {
            request = builder.build();
        }
        // A blocking call, so it must not run on the Android main thread.
        response = client.newCall(request).execute();
    }

    @Override
    public int getStatusCode() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.code();
    }

    @Override
    public void close() {
        request = null;
        // Closing the response releases its connection. Both fields are cleared so that the next
        // execute2 builds a fresh request from the builder.
        response.close();
        response = null;
    }
}
