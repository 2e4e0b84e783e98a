/*
 * Callback contract through which a download controller reports byte progress and status changes
 * for one item.
 */
package com.evrovan.shouyougamecenter.download;

/**
 * 作为DownloadController的回调
 *
 * @param <T>类型是泛化的，来保证扩张性 目前类型为{@link DownloadInfo}
 */

public interface DownloadCallback<T> {
    void onProgress(T info, int downloadSize, int totalSize, int speed);

    void onStatusChanged(T info, DownloadStatus type);
}
