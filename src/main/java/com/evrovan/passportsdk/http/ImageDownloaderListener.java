package com.evrovan.passportsdk.http;

import android.graphics.Bitmap;

/**
 * Result of an ImageDownloadRequest, on the main thread.
 */
public interface ImageDownloaderListener {
    void onSuccess(Bitmap bitmap);

    void onFail(String errMsg);
}
