package com.evrovan.shouyougamecenter.download;

/**
 * A plain download of one file to a fixed path, such as an app update. Unlike DownloadItem it is
 * not queued or stored; its id is given by the caller when it is made.
 */
public class DownloadTask implements DownloadInfo {
    private final String url;
    private final String path;
    private final int id;

    public DownloadTask(String url, String path, int id) {
        this.url = url;
        this.path = path;
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    public String getPath() {
        return path;
    }
}
