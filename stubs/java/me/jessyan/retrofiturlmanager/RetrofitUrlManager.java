/*
 * Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager), which is not served here.
 * Keeps base URLs under domain names (putDomain) and, through an interceptor it adds to an
 * OkHttpClient.Builder (with), sends each request that carries a "Domain-Name: NAME" header to
 * the base URL kept under NAME: the header is dropped and the request URL's scheme, host and port
 * (and path prefix, if the base URL has one) are replaced by the base URL's.
 */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    private static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps domainUrl (e.g. "http://host:port/prefix") under domainName.
     */
    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    /**
     * Adds the domain-switching interceptor to builder and returns builder.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) {
            return request;
        }
        Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = domains.get(domainName);
        if (domain == null) {
            return newRequest.build();
        }
        HttpUrl url = request.url();
        HttpUrl.Builder newUrl = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port());
        List<String> prefix = domain.encodedPathSegments();
        if (!(prefix.size() == 1 && prefix.get(0).isEmpty())) {
            // The base URL has a path: it goes before the request's own path.
            newUrl.encodedPath("/");
            for (String segment : prefix) {
                if (!segment.isEmpty()) {
                    newUrl.addEncodedPathSegment(segment);
                }
            }
            for (String segment : url.encodedPathSegments()) {
                newUrl.addEncodedPathSegment(segment);
            }
        }
        return newRequest.url(newUrl.build()).build();
    }
}
