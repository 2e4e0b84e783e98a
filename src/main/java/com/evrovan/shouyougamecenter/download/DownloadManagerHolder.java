/*
 * Holds the single DownloadManager, created when this holder class is initialized.
 */
package com.evrovan.shouyougamecenter.download;

/**
 * DownloadManager的单例保持的类
 */

class DownloadManagerHolder {
    static final DownloadManager instance = new DownloadManager();
}
