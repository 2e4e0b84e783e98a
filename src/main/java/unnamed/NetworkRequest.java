/*
 * Builds one HTTP GET or POST with Apache HttpClient and delivers its status and body to a
 * ResponseCallback. The constructor calls initClient, so each instance gets its own client,
 * connection manager, retry handler, context, header map and parameter maps. Setters and add
 * methods such as setMaxRetries, setCallback, addCommonHeaders and addPostParams fill that state
 * and should run before execute. execute then picks a method code (10, 11 or 12). It either
 * submits an HttpTask to the shared three-thread pool or runs a RequestTask on the calling thread.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

import com.evrovan.passportsdk.http.UrlListener;

public class NetworkRequest {
    /**
     * Thread factory for the request executor.
     */
    private static final ThreadFactory threadFactory = new ThreadFactoryImpl();

    /**
     * Static fixed pool of three threads shared by every instance, so at most three asynchronous
     * tasks run on it at once; further submissions wait in the pool's queue.
     */
    private static final Executor executor = Executors.newFixedThreadPool(3, threadFactory);

    /**
     * Charset used to form-encode POST bodies in buildEntity.
     */
    private static String charset = "UTF-8";
    private int method;
    private int executionMode;      //0为异步执行，否则同步执行
    private String url;
    /**
     * One value serves as the wait for a pooled connection, the socket read timeout and the
     * connect timeout, all 10 seconds.
     */
    private int timeoutMs = 10000;
    /**
     * Up to five connections per host; initClient also caps the total at ten.
     */
    private int maxConnPerRoute = 5;
    private int bufferSize = 1024 * 8;
    /**
     * Optional listener told the final URL before sending; only method codes 10 and 11 notify it.
     */
    private UrlListener callback;
    /**
     * Copies common headers onto the request, skipping null or empty values so a blanked header is
     * not sent; commonHeaders must already exist, which initClient ensures.
     */
    private void addHeaders(HttpRequestBase request) {
        for (String key : commonHeaders.getHeaders().keySet()) {
            String value = commonHeaders.getHeaders().get(key);
            if (value == null || value.equals("")) {
                continue;
            }
            request.addHeader(key, value);
        }
    }
    private HeaderMap commonHeaders;
    private RequestParams getParams;
    private RequestParams postParams;

    /**
     * Field initializers have already run, so timeoutMs, maxConnPerRoute and bufferSize hold their
     * defaults here. retryHandler is created before the client so it can be installed on it, and
     * so setMaxRetries can reach it later.
     */
    private void initClient() {
        commonHeaders = new HeaderMap();
        getParams = new RequestParams();
        postParams = new RequestParams();

        // Set the default HttpClient parameters
        final HttpParams httpParams = new BasicHttpParams();
        final ConnPerRouteBean connPerRoute = new ConnPerRouteBean(maxConnPerRoute);
        ConnManagerParams.setTimeout(httpParams, timeoutMs);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMs);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, bufferSize);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            // If the SSL scheme cannot be registered, only a stack trace is printed; plain http
            // still works, but https URLs then have no registered scheme.
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        retryHandler = new RetryHandler();
        this.httpClient = new DefaultHttpClient(manager, httpParams);//构建httpclient
        this.httpClient.setHttpRequestRetryHandler(retryHandler);
        // A synchronized context is needed because the same context object is handed to every task
        // this instance starts.
        httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        setDefaultHeaders();
    }

    /**
     * Baseline headers added to every request; addCommonHeaders can add more to the same map
     * later.
     */
    private void setDefaultHeaders() {
        commonHeaders.put("accept-charset", "utf-8");
        commonHeaders.put("user-agent", "com.evrovan.upd.sdk");
    }
    /**
     * Returns a prebuilt entity unchanged when the params carry one. Otherwise it URL-encodes each
     * key/value pair as a form body in UTF-8, so {a=1, b="x y"} becomes a=1&b=x+y, in the map's
     * iteration order. It returns null if the charset is rejected.
     */
    public HttpEntity buildEntity(RequestParams params) {
        HttpEntity httpEntity = null;
        if (params.hasEntity()) {
            httpEntity = params.getEntity();
        } else {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            for (String str : params.getParams().keySet()) {
                NameValuePair nameValuePair = new BasicNameValuePair(str, params.getParams().get(str));
                list.add(nameValuePair);
            }
            try {
                httpEntity = new UrlEncodedFormEntity(list, charset);//表单编码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return httpEntity;
    }


    private AbstractHttpClient httpClient;
    private HttpContext httpContext;
    private ResponseCallback responseCallback;
    private RetryHandler retryHandler;

    /**
     * 设置最大重试次数
     *
     * @return
     */
    public NetworkRequest setMaxRetries(int numRetries) {
        // Changes the handler installed on this instance's httpClient; returns this so calls can
        // be chained.
        this.retryHandler.setMaxRetries(numRetries);
        return this;
    }
    public NetworkRequest setCallback(UrlListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Simple construction.
     *
     * @param executionMode 0 for asynchronous execution, otherwise synchronous
     * @param method    The request method code
     * @param url       The corresponding URL string
     * @param callback  The callback to deliver the result back to
     */
    public NetworkRequest(int executionMode, int method, String url, ResponseCallback callback) {
        this.method = method;
        this.executionMode = executionMode;
        this.url = url;
        if (url.startsWith("http") == false){
            this.url = "http://"+url;
        }
        // A null callback is replaced with a no-op one, so the tasks can always call onResult.
        if (callback == null){
            this.responseCallback = new DefaultResponseCallback();
        }
        else {
            this.responseCallback = callback;
        }
        initClient();
    }
    /**
     * References to the most recently started task; each execute call replaces them.
     */
    private HttpTask currentRequest ;
    private RequestTask currentTask;

    public void execute() {
        HttpRequestBase httpRequest;
        // Any method code other than 10, 11 or 12 falls to default and sends nothing, so no
        // callback is ever called.
        switch (method) {
            case 10:
                // The query string built from getParams is appended to url, and the field itself
                // is reassigned.
                url = getParams.appendToUrl(url);
                if (callback != null) {
                    callback.onRequestUrl(url);
                }
                httpRequest = new HttpGet("" + url);
                addHeaders((HttpRequestBase) httpRequest);
                // Mode 0 hands the request to HttpTask on the shared pool; any other mode runs
                // RequestTask on the caller's thread, so onResult fires before execute returns.
                if(executionMode == 0) {
                    currentRequest = new HttpTask(httpClient, httpContext, responseCallback , httpRequest, method);
                    currentRequest.setUrlListener(callback).executeOnExecutor(NetworkRequest.executor, httpRequest);
                }else{
                    currentTask = new RequestTask(httpClient, httpContext, responseCallback , httpRequest, method);
                    currentTask.execute();
                }
                break;

            case 11:
                // For code 11, the URL takes its query from postParams, while the form body is
                // built from getParams, the map that addPostParams fills.
                url = postParams.appendToUrl(url);
                if (callback != null) {
                    callback.onRequestUrl(url);
                }
                httpRequest = new HttpPost("" + url);
                addHeaders((HttpRequestBase) httpRequest);
                HttpEntity entity;
                entity = buildEntity(getParams);
                buildEntity(getParams);
                ((HttpPost)httpRequest).setEntity(entity);
                if(executionMode == 0) {
                    currentRequest = new HttpTask(httpClient, httpContext, responseCallback , httpRequest, method);
                    currentRequest.setUrlListener(callback).executeOnExecutor(NetworkRequest.executor, httpRequest);
                }else{
                    currentTask = new RequestTask(httpClient, httpContext, responseCallback , httpRequest, method);
                    currentTask.execute();
                }
                break;

            // Code 12 behaves like code 10 but neither notifies the UrlListener nor passes it to
            // HttpTask.
            case 12:
                url = getParams.appendToUrl(url);
                httpRequest = new HttpGet("" + url);
                addHeaders((HttpRequestBase) httpRequest);
                if(executionMode == 0) {
                    currentRequest = new HttpTask(httpClient, httpContext, responseCallback, httpRequest, method);
                    currentRequest.executeOnExecutor(NetworkRequest.executor, httpRequest);
                }else{
                    currentTask = new RequestTask(httpClient, httpContext, responseCallback, httpRequest, method);
                    currentTask.execute();
                }
                break;

            default:
                break;
        }
    }

    public void addCommonHeaders(HashMap<String,String> headers){
        commonHeaders.putAll(headers);
    }
    /**
     * These entries go into getParams, which supply the query string for codes 10 and 12 and the
     * form body for code 11.
     */
    public void addPostParams(HashMap<String,String> params){
        getParams.putAll(params);
    }
}
