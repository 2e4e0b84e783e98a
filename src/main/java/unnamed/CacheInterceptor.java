/*
 * Signs every request whose URL starts with ApiClient.BASE_URL, and marks every other request
 * no-cache before passing it on down the chain.
 */
package unnamed;

import android.text.TextUtils;

import com.evrovan.shouyougamecenter.utils.RequestUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 按请求地址选择处理方式
        String url = chain.request().url().toString();
        if(!TextUtils.isEmpty(url)){
            // Matching requests are signed with isNeedSign true and keep their own cache headers.
            if(url.startsWith(ApiClient.BASE_URL)){
                return applyCacheHeaders(chain, true);
            }else if(url.startsWith(ApiClient.BASE_URL)){
                return applyCacheHeaders(chain, false);
            }
        }
        Request.Builder builder = chain.request().newBuilder();
        builder.cacheControl( new CacheControl.Builder().noCache().build());
        Request request = builder.build();
        return chain.proceed(request);
    }

    /**
     * Picks the signing helper by HTTP method: GET goes to signRequest and every other method goes
     * to signFormRequest. The signed request replaces the original in the chain.
     */
    private Response applyCacheHeaders(Chain chain, boolean isNeedSign) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            request = RequestUtil.signRequest(request, isNeedSign);
        } else {
            request = RequestUtil.signFormRequest(request, isNeedSign);
        }
        return chain.proceed(request);
    }
}
