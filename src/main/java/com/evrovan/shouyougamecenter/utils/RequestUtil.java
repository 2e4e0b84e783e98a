package com.evrovan.shouyougamecenter.utils;

import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.manager.UserManager;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;

/**
 * Signs game-center requests that CacheInterceptor picks by URL. Form requests also get the
 * signed-in user's session fields (sessionKey, sgid, userId) where they lack them: the gift and
 * feedback routes declare no user fields and rely on these. Every signed request gets "sign": the
 * MD5 hex of its parameters sorted by name, written name=value and joined by '&'.
 */
public class RequestUtil {

    /**
     * GET requests: sign is added to the query string, computed over the query parameters.
     */
    public static Request signRequest(Request request, boolean isNeedSign) {
        if (!isNeedSign) {
            return request;
        }
        HttpUrl url = request.url();
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            params.put(url.queryParameterName(i), value == null ? "" : value);
        }
        HttpUrl signed = url.newBuilder().addQueryParameter("sign", sign(params)).build();
        return request.newBuilder().url(signed).build();
    }

    /**
     * Form POST requests: the stored user's session fields the form lacks, then sign over all
     * fields. A body that is not a form is left unchanged.
     */
    public static Request signFormRequest(Request request, boolean isNeedSign) {
        if (!isNeedSign) {
            return request;
        }
        RequestBody body = request.body();
        if (body != null && !(body instanceof FormBody)) {
            return request;
        }
        Map<String, String> params = new TreeMap<>();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody form = (FormBody) body;
        if (form != null) {
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
        }
        UserBean user = UserManager.getInstance().getCurrentUser();
        if (user != null && !params.containsKey("userId")) {
            putField(params, builder, "sessionKey", user.sessionKey);
            putField(params, builder, "sgid", user.sgid);
            putField(params, builder, "userId", String.valueOf(user.userId));
        }
        builder.add("sign", sign(params));
        return request.newBuilder().method(request.method(), builder.build()).build();
    }

    private static void putField(Map<String, String> params, FormBody.Builder builder, String name, String value) {
        if (value != null) {
            params.put(name, value);
            builder.add(name, value);
        }
    }

    private static String sign(Map<String, String> sortedParams) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return ByteString.encodeUtf8(sb.toString()).md5().hex();
    }
}
