/*
 * Lists the states a download item passes through, each with an int code equal to its declaration
 * position, which getDownloadStatus relies on.
 */
package com.evrovan.shouyougamecenter.download;

public enum DownloadStatus {
    STATUS_DOWNLOAD_WAITING(0),//等待下载
    STATUS_DOWNLOADING(1),//下载中
    STATUS_DOWNLOAD_PAUSED(2),//下载暂停
    STATUS_DOWNLOAD_FAILED(3),//下载失败
    STATUS_DOWNLOADED(4),//下载完成
    STATUS_DOWNLOAD_UPDATE(5);//下载更新

    private int value;

    DownloadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks the status up by position: 4 gives STATUS_DOWNLOADED, and 9 falls back to
     * STATUS_DOWNLOAD_WAITING. A negative code is not checked and throws.
     */
    public static DownloadStatus getDownloadStatus(int i) {
        if (DownloadStatus.values().length > i) {
            return DownloadStatus.values()[i];
        } else {
            return STATUS_DOWNLOAD_WAITING;
        }
    }
}
