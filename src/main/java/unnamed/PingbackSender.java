package unnamed;

import com.evrovan.shouyougamecenter.utils.Logger;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Sends one pingback as a GET of its URL, without blocking: its fields go in the query, or as
 * request headers when the record asks for that (isEnabled).
 */
final class PingbackSender {

    static void send(RequestInfo info) {
        HttpUrl url = HttpUrl.parse(info.getUrl());
        if (url == null) {
            Logger.debug("FLG", "pingback url invalid: " + info.getUrl());
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : info.getHeaders().entrySet()) {
            if (!info.isEnabled()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            } else if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.url(urlBuilder.build()).get().build();
        ApiClient.getHttpClient().newCall(request).enqueue(new PingbackCallback());
    }
}
