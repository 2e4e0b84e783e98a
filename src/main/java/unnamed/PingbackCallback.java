package unnamed;

import java.io.IOException;

import com.evrovan.shouyougamecenter.utils.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Only logs the outcome. A failed pingback is not retried here.
 */
final class PingbackCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.debug("FLG", "pingback execute failed");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger2.debug("FLG", "pingback post success");
        response.close();
    }
}
