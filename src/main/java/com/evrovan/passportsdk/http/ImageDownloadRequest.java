/*
 * Fetches one image over HttpURLConnection, decodes it with BitmapFactory and reports through
 * PassportHttpRequest.runOnMain, so the listener always runs on the main thread. The work runs on
 * a shared pool of two threads or inline on the calling thread, depending on the mode given to
 * execute.
 */
package com.evrovan.passportsdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.passportsdk.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Downloads one image (a captcha, an avatar) and hands the decoded bitmap to the listener on the
 * main thread; any failure gives the listener failMsg.
 */
public class ImageDownloadRequest {
    private static final String TAG = "ImageDownloadRequest";
    /**
     * Applies to connecting and to each read separately, so a slow download can take longer than
     * ten seconds in total.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Shared by all instances, so at most two downloads run at once; further ones wait in the
     * pool's queue.
     */
    private static final Executor executor = Executors.newFixedThreadPool(2);

    private final String url;
    private final ImageDownloaderListener listener;
    private final String failMsg;

    public ImageDownloadRequest(String url, ImageDownloaderListener listener, String failMsg) {
        this.url = url;
        this.listener = listener;
        this.failMsg = failMsg;
    }

    /**
     * @param executionMode 0 on a background thread, otherwise on the calling thread
     */
    public void execute(int executionMode) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                deliver(download());
            }
        };
        if (executionMode == 0) {
            executor.execute(task);
        } else {
            // Runs the download on the caller and blocks it; on the main thread Android rejects
            // the network call, which is caught and ends in failMsg.
            task.run();
        }
    }

    private Bitmap download() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 gives null and so leads to failMsg.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.d(TAG, "download " + url + " failed, code>>" + connection.getResponseCode());
                return null;
            }
            in = connection.getInputStream();
            // decodeStream returns null for data it cannot decode as an image, which also ends in
            // failMsg.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.d(TAG, "download " + url + " failed>>" + e);
            return null;
        } finally {
            // Errors while closing are ignored, so they cannot replace the result already being
            // returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(final Bitmap bitmap) {
        if (listener == null) {
            return;
        }
        Runnable result = new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    listener.onSuccess(bitmap);
                } else {
                    listener.onFail(failMsg);
                }
            }
        };
        PassportHttpRequest.runOnMain(result);
    }
}
