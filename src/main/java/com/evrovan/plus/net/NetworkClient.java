/*
 * Sends a byte payload by HTTP POST and returns the response body, optionally parsed into a typed
 * object. post checks connectivity, adds a network query parameter, builds the URL with buildUrl,
 * picks a system HTTP proxy when the active mobile network reports a wap access point, writes the
 * body, and reads the response only on status 200. postAndParse turns those bytes into a String
 * with the platform default charset and hands them to InfoFormatter.parse. Failures are logged and
 * become null rather than exceptions.
 */
package com.evrovan.plus.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evrovan.plus.util.ContextInfo;
import com.evrovan.plus.util.InfoFormatter;
import com.evrovan.plus.util.Logger;
import com.evrovan.plus.util.MetaDataReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts data over HTTP and parses the responses.
 */
public class NetworkClient {

    private static final String TAG = NetworkClient.class.getCanonicalName();
    /**
     * Used for connectivity and permission lookups; only assigned in the constructor.
     */
    private Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    /**
     * Appends the non-null params to the url as an encoded query string.
     */
    public static String buildUrl(String url, Map<String, String> map) {
        // A null or empty map returns url unchanged.
        if (map != null && !map.isEmpty()) {
            StringBuilder builder = new StringBuilder(url);
            String extra = "&";
            int cIndex = url.indexOf("?");
            if (cIndex == -1){
                extra = "?";
                builder.append(extra);
            } else if (cIndex != url.length() - 1 && !url.endsWith("&")) {
                extra = "&";
                builder.append(extra);
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = entry.getValue();
                // Entries with a null value are left out entirely, key included; keys themselves
                // are never encoded.
                if (value == null){
                    continue;
                }
                builder.append(entry.getKey())
                        .append("=");
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                }catch (Exception e){
                    e.printStackTrace();
                }
                builder.append(value)
                        .append("&");
            }
            // Removes the '&' that follows the last appended pair.
            builder.deleteCharAt(builder.length() - 1);
            url = builder.toString();
        }
        return url;
    }



    /**
     * Reads in 1024-byte chunks until end of stream; closing is left to the caller.
     */
    private byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] temp = new byte[1024];
        int l;

        while ((l = is.read(temp)) != -1) {
            baos.write(temp, 0, l);
        }

        return baos.toByteArray();
    }

    /**
     * Tolerates null, and close failures are logged instead of propagated.
     */
    private void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                Logger.error(TAG, "error close stream", e);
            }
        }
    }

    /**
     * Checks whether the active non-wifi network is a wap access point,
     * in which case the local proxy is used.
     */
    private boolean isUsingWapProxy() {
        // Without the network-state permission the proxy is never used.
        if (!MetaDataReader.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            // Wi-Fi or no active network means no proxy; otherwise the extra info is matched
            // case-insensitively against "wap".
            if (networkinfo != null && networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
                String proxyHost = networkinfo.getExtraInfo();
                if (proxyHost != null && proxyHost.toLowerCase().contains("wap")) {
                    Logger.info(TAG, "use local proxy");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns null whenever post returns null, without calling the parser.
     */
    public <T> T postAndParse(String url, Map<String, String> params, byte[] data, Type resultType) {
        byte[] body = post(url, params, data);
        if (body == null) {
            return null;
        }
        return InfoFormatter.parse(new String(body), resultType);
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo workingNetWorkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one neither connected nor connecting, reports false.
            if (null != workingNetWorkInfo && workingNetWorkInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "error getActiveNetworkInfo", e);
            // A failed lookup counts as available, so sending is still attempted.
            return true;
        }
        return false;
    }

    public byte[] post(String url, Map<String, String> params, byte[] data) {
        // Stops before touching params or the URL.
        if (!isNetworkAvailable()) {
            Logger.warn(TAG, "network not ok");
            return null;

        }
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Writes into the caller's map when one is given, replacing any existing "network" entry.
        params.put("network", ContextInfo.getNetwork(context));
        url = buildUrl(url, params);

        HttpURLConnection httpuc = null;
        try {
            URLConnection conn;
            if (isUsingWapProxy()) {
                // A missing or non-numeric proxy port makes parseInt throw, which ends in the
                // catch below and a null result.
                String proxyHost = System.getProperty("http.proxyHost");
                String proxyPort = System.getProperty("http.proxyPort");
                java.net.Proxy socketProxy = new java.net.Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
                conn = new URL(url).openConnection(socketProxy);
            } else {
                conn = new URL(url).openConnection();
            }
            httpuc = (HttpURLConnection) conn;


            httpuc.setRequestProperty("Content-Type", "application/json");
            // Connect timeout is 10 seconds, read timeout 30 seconds.
            httpuc.setConnectTimeout(10000);
            httpuc.setReadTimeout(30000);

            httpuc.setRequestMethod("POST");
            httpuc.setDoOutput(true);
            httpuc.setDoInput(true);
            httpuc.setUseCaches(false);
            if (Build.VERSION.SDK_INT < 8) {
                // Disables keep-alive process-wide on API levels below 8.
                System.setProperty("http.keepAlive", "false");
            }
            OutputStream os = httpuc.getOutputStream();
            // A null data array throws here and is handled like any other send failure.
            os.write(data);
            os.flush();
            os.close();

            int state = httpuc.getResponseCode();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (state != 200) {
                Logger.warn(TAG, "response code: " + state + " for " + url);
                return null;
            }
            InputStream is = httpuc.getInputStream();
            byte[] result;
            try {
                result = readStream(is);
            } finally {
                // The stream is closed even when reading fails.
                closeStream(is);
            }
            httpuc.disconnect();
            // Logs the whole response body decoded with the default charset.
            Logger.info(TAG, "http post respose for " + url + ":\n" + new String(result));
            return result;
        } catch (Exception e) {
            // Every exception is logged and falls through to the null return.
            Logger.error(TAG, "failed sending message", e);
        } finally {
            if (httpuc != null) {
                httpuc.disconnect();
            }
        }
        return null;
    }


}
