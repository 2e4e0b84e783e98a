/*
 * Runs one prepared Apache HttpClient request on the calling thread and reports the outcome
 * through ResponseCallback. Each execute call ends in exactly one onResult call, unless an
 * unchecked exception escapes. That call carries the status code and UTF-8 body, -3 for a null
 * response, -4 for a missing entity, or a negative error code and message after a failed attempt
 * the task's RetryHandler declines to retry.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class RequestTask {
    private AbstractHttpClient client = null;
    private HttpContext context = null;
    private ResponseCallback callback = null;
    private HttpRequestBase request = null;
    private int method = 0;
    private RetryHandler retryHandler;
    private boolean shouldRetry;
    private int attempt;//重试次数
    private HttpResponse response;
    private HttpEntity entity;
    private int errorCode;
    private String errorMessage;

    public RequestTask(AbstractHttpClient client, HttpContext context, ResponseCallback callback, HttpRequestBase request, int method) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.method = method;
        this.callback = callback;
        // A fresh handler per task, whose maxRetries comes from its own constructor rather than
        // from NetworkRequest.setMaxRetries.
        this.retryHandler = new RetryHandler();
    }

    public void execute() {
        shouldRetry = true;
        while (shouldRetry) {
            // attempt is passed as executionCount, so the first failure is reported as attempt 1.
            attempt++;
            try {
                response = client.execute(request, context);
                if (response == null) {
                    callback.onResult(-3,null);
                    return ;
                }
                entity = response.getEntity();
                if (entity == null) {
                    callback.onResult(-4,null);
                    return ;
                }
                // Any status code, including 4xx or 5xx, counts as a result and is not retried.
                callback.onResult(response.getStatusLine().getStatusCode(), EntityUtils.toString(entity, "utf-8"));
                shouldRetry = false;
                return ;

            } catch (ConnectTimeoutException e) {
                shouldRetry = retryHandler.retryRequest(e, attempt, context);
                e.printStackTrace();
                errorCode = -15;
                errorMessage = "服务器请求超时";
            } catch (SocketTimeoutException e) {
                shouldRetry = retryHandler.retryRequest(e, attempt, context);
                e.printStackTrace();
                errorCode = -15;
                errorMessage = "服务器请求超时";
            } catch (ClientProtocolException e) {
                shouldRetry = retryHandler.retryRequest(e, attempt, context);
                e.printStackTrace();
                errorCode = -14;
                errorMessage = "客户端协议异常";
            } catch (IOException e) {
                shouldRetry = retryHandler.retryRequest(e, attempt, context);
                e.printStackTrace();
                errorCode = -13;
                errorMessage = "请求错误";
            }
        }
        // Reached only when the handler declined a retry; reports the error from the last failed
        // attempt.
        callback.onResult(errorCode,errorMessage);
    }

}
