package unnamed;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one request and its response. execute must run before the body or the status is read.
 */
public class OkHttpConnection implements FileDownloadConnection {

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
    public boolean dispatchAddResumeOffset(final String lengthAsString, long length) {
        // Never sets a header and always reports false.
        return false;
    }

    @Override
    public boolean setRequestMethod(String method) {
        builder.method(method, null);
        return true;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.body().byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (request == null) {
            // The request is built once and cached. Headers added after the first build are not
            // sent.
            request = builder.build();
        }
        return request.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        // Returns null before execute instead of throwing, unlike the body and status getters.
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String header) {
        return response == null ? null : response.header(header);
    }

    @Override
    public void execute() throws IOException {
        if (request == null) {
            request = builder.build();
        }
        // A blocking call, so it must not run on the Android main thread.
        response = client.newCall(request).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.code();
    }

    @Override
    public void ending() {
        request = null;
        // Closing the response releases its connection. Both fields are cleared so that the next
        // execute builds a fresh request from the builder.
        if (response != null) {
            response.close();
        }
        response = null;
    }
}
