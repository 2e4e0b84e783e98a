/*
 * Builds and caches one Retrofit instance for the app's API interfaces. BASE_URL comes from the
 * app.server system property. initDomains registers it under the two names that RetrofitUrlManager
 * looks up from each request's Domain-Name header. getRetrofit wires together a lenient Gson
 * converter, an RxJava call adapter and a client that applies the URL manager's rewriting and then
 * CacheInterceptor. getGameApi, getUserApi and getService create interface proxies from that
 * instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    private static okhttp3.OkHttpClient httpClient;
    private static String cacheControl = "no-cache";
    // Setting app.server points the API hosts at another server (default: the real one).
    static final String BASE_URL = System.getProperty("app.server", "http://api.example");

    /**
     * Both names map to the same host, so requests tagged base-server or base-cms resolve to
     * BASE_URL.
     */
    public static void initDomains() {
        RetrofitUrlManager.getInstance().putDomain("base-server", BASE_URL);
        RetrofitUrlManager.getInstance().putDomain("base-cms", BASE_URL);
    }

    /**
     * Lazily builds a separate client that has only a 5-second connect timeout and neither of the
     * interceptors that buildHttpClient adds.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    private static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builderClient = new OkHttpClient.Builder();
        // with(builderClient) adds the URL manager's interceptor before CacheInterceptor is added,
        // so CacheInterceptor sees the URL after Domain-Name rewriting.
        OkHttpClient build = RetrofitUrlManager.getInstance()
                .with(builderClient)
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new CacheInterceptor())
                .build();
        return build;
    }

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Lenient parsing lets Gson accept slightly malformed JSON instead of failing the
            // call.
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(buildHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(BASE_URL)
                    .build();
        }
        return retrofit;
    }

    /**
     * Retrofit.create builds a new proxy on each call, while the Retrofit instance underneath is
     * shared.
     */
    public static GameApi getGameApi() {
        return getRetrofit().create(GameApi.class);
    }

    public static ApiService getUserApi() {
        return getRetrofit().create(ApiService.class);
    }

    public static ApiService getService() {
        return getUserApi();
    }
}
