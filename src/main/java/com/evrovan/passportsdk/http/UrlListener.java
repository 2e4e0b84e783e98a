package com.evrovan.passportsdk.http;

/**
 * Told the full URL of a request just before unnamed.NetworkRequest sends it.
 */
public interface UrlListener {
    void onRequestUrl(String url);
}
