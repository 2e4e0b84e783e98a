package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpConnectionFactory implements HttpConnectionFactory {
    private OkHttpClient client;

    public OkHttpConnectionFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpConnection open(String uRLString) throws IOException {
        // Without an injected client, one with a 5-second connect timeout is built on the first
        // open and reused for every later connection.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
        return new OkHttpConnection(uRLString, client);
    }

}
