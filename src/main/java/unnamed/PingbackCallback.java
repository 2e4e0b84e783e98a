/*
 * OkHttp callback for pingback posts that only logs the outcome. On success it closes the response
 * without reading the body.
 */
package unnamed;

import java.io.IOException;

import com.evrovan.shouyougamecenter.utils.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class PingbackCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        Logger.debug("FLG", "pingback execute failed");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger.debug("FLG", "pingback post success");
        // Closing the response releases its connection, since nothing else consumes the body.
        response.close();
    }
}
