/*
 * Minimal contract a download item must meet: an id, a source url and a target file path.
 */
package com.evrovan.shouyougamecenter.download;

/**
 * 下载任务需要实现的接口
 */

public interface DownloadInfo {
    int getId();

    String getUrl();

    String getFilePath();
}
