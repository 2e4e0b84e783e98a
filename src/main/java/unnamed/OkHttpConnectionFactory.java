/*
 * Supplies the file downloader with one OkHttpConnection per URL, all sharing a single
 * OkHttpClient.
 */
package unnamed;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpConnectionFactory implements FileDownloadHelper.ConnectionCreator {
    private OkHttpClient client;

    public OkHttpConnectionFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public FileDownloadConnection create(String uRLString) throws IOException {
        // A null client is replaced on first use by a default with a 5 second connect timeout,
        // which stays in the field for later calls.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
        return new OkHttpConnection(uRLString, client);
    }

}
