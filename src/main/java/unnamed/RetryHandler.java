/*
 * Decides whether a failed request may be retried and sleeps one second before allowing it. It is
 * installed on NetworkRequest's HttpClient and also called directly by RequestTask. The limit
 * maxRetries is read from ConfigPrefs at construction and can be replaced through setMaxRetries.
 * Listed non-retriable exceptions are rejected, and so are POST requests and contexts that carry
 * no request.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.evrovan.passportsdk.prefs.ConfigPrefs;

public class RetryHandler implements HttpRequestRetryHandler {

    /**
     * the number of times a method will be retried
     */
    private int maxRetries = 0;

    /**
     * the retriable exceptions.
     */
    private HashSet<Class> retriableExceptions;

    public RetryHandler() {
        retriableExceptions = new HashSet<Class>();
        retriableExceptions.add(NoHttpResponseException.class);
        retriableExceptions.add(UnknownHostException.class);
        retriableExceptions.add(SocketException.class);

        //以下异常不重试
        nonRetriableExceptions = new HashSet<Class>();
        nonRetriableExceptions.add(InterruptedIOException.class);
        nonRetriableExceptions.add(SSLHandshakeException.class);

        try {
            // A missing or non-numeric configured value leaves maxRetries at 0, so the first
            // failure is not retried.
            String value = ConfigPrefs.getInstance((Context) null).getRetryTimes();
            maxRetries = Integer.parseInt(value);
        }catch (Exception e){
        }
    }

    /**
     * 设置最大重试次数
     *
     * @param retries the retry
     */
    public void setMaxRetries(int retries) {
        maxRetries = retries;
    }

    /**
     * the non retriable exceptions.
     */
    private HashSet<Class> nonRetriableExceptions;

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean retry = true;
        Boolean isSent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        boolean sent = (isSent != null && isSent.booleanValue());
        // With maxRetries 2, failures at executionCount 1 and 2 may retry, and 3 stops. The set
        // lookups match exact classes, so subclasses of a listed exception are not covered.
        if(executionCount > maxRetries){
            //超过最大重试次数
            retry = false;
        } else if(nonRetriableExceptions.contains(exception.getClass())) {
            //不需要处理
            retry = false;
        } else if(retriableExceptions.contains(exception.getClass())) {
            //可重试的异常
        } else if (!sent){
            //未发送成功
        }
        // Every other exception that passed the checks above still reaches here with retry true;
        // this check then refuses POST requests and any context without a stored request.
        if (retry) {
            HttpUriRequest request = (HttpUriRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            if(request != null && "POST".equals(request.getMethod()) == false) {
                retry = true;
            }else{
                //POST请求不重试
                retry = false;
            }
        }
        if (retry) {
            // Blocks the calling thread for one second before the retry, whether that is a pool
            // thread or the caller running RequestTask.
            SystemClock.sleep(1000);
        }else {
            exception.printStackTrace();
        }
        return retry;
    }
}
