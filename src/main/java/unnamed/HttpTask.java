package unnamed;

import com.evrovan.passportsdk.http.UrlListener;
import com.evrovan.upd.alex.task.BackgroundTask;

import java.net.URI;
import java.util.List;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultRedirectStrategy;
import org.apache.http.impl.client.RedirectLocations;
import org.apache.http.protocol.HttpContext;

/**
 * NetworkRequest's asynchronous mode: runs the request (through RequestTask, with its retries)
 * on a pool thread and gives the result to the callback on the thread BackgroundTask delivers
 * to, the main thread. When the server redirected the request, the URL listener is first told
 * the URL that finally answered.
 */
public class HttpTask extends BackgroundTask<HttpRequestBase, Void, String> implements ResponseCallback {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final ResponseCallback callback;
    private final HttpRequestBase request;
    private final int method;
    private UrlListener urlListener;

    private int resultCode;
    private String resultBody;
    private String redirectUrl;

    public HttpTask(AbstractHttpClient client, HttpContext context, ResponseCallback callback, HttpRequestBase request, int method) {
        this.client = client;
        this.context = context;
        this.callback = callback;
        this.request = request;
        this.method = method;
    }

    public HttpTask setUrlListener(UrlListener listener) {
        this.urlListener = listener;
        return this;
    }

    @Override
    protected String doInBackground(HttpRequestBase... params) {
        HttpRequestBase httpRequest = params != null && params.length > 0 && params[0] != null ? params[0] : request;
        new RequestTask(client, context, this, httpRequest, method).execute();
        Object locations = context.getAttribute(DefaultRedirectStrategy.REDIRECT_LOCATIONS);
        if (locations instanceof RedirectLocations) {
            List<URI> uris = ((RedirectLocations) locations).getAll();
            if (!uris.isEmpty()) {
                redirectUrl = uris.get(uris.size() - 1).toString();
            }
        }
        return resultBody;
    }

    /**
     * RequestTask's result, on the pool thread; kept for onPostExecute.
     */
    @Override
    public void onResult(int resId, String msg) {
        resultCode = resId;
        resultBody = msg;
    }

    @Override
    protected void onPostExecute(String result) {
        if (urlListener != null && redirectUrl != null) {
            urlListener.onRequestUrl(redirectUrl);
        }
        callback.onResult(resultCode, result);
    }
}
