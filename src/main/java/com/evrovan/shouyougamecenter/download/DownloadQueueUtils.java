/*
 * Static helpers that split, filter and search a queue of download items. Each method walks the
 * queue in its iteration order, treats a null queue as empty and builds new lists without changing
 * the queue. The installed checks ask AppUtils.isAppInstalled, through the application context,
 * about the item's package name.
 */
package com.evrovan.shouyougamecenter.download;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.utils.AppUtils;

import java.io.File;
import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.List;

/**
 * 对于下载队列的处理的存放类
 */
public class DownloadQueueUtils {
    /**
     * 按下载状态把任务分为未完成与已完成两组
     */
    public static List<List<DownloadItem>> partitionByStatus(AbstractQueue<DownloadItem> queue) {
        // The result always has two entries: index 0 holds items not yet downloaded, and index 1
        // holds downloaded items worth keeping.
        List<List<DownloadItem>> result = new ArrayList<>();
        List<DownloadItem> tasks = new ArrayList<>();
        List<DownloadItem> installed = new ArrayList<>();
        if (queue != null) {
            for (DownloadItem task : queue) {
                if (task.status != DownloadStatus.STATUS_DOWNLOADED) {
                    tasks.add(task);
                } else {
                    // 已下载的任务：安装包仍存在或应用已安装时才保留
                    String filePath = AppUtils.getDownloadDir() + task.gameBean.appId + ".apk";
                    File installFile = new File(filePath);
                    if (installFile.exists()) {
                        installed.add(task);
                    } else {
                        // A downloaded item whose apk is gone and whose package is not installed
                        // lands in neither list.
                        if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(),
                                task.gameBean.packageName)) {
                            installed.add(task);
                        }
                    }
                }
            }
        }
        result.add(tasks);
        result.add(installed);
        return result;
    }

    /**
     * 过滤出已经安装的{@link DownloadItem}
     */
    public static List<DownloadItem> filterInstalled(AbstractQueue<DownloadItem> queue) {
        List<DownloadItem> result = new ArrayList<>();
        if (queue != null) {
            for (DownloadItem task : queue) {
                // Checks installation only and ignores status, so an item still downloading is
                // kept if its package is installed.
                if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(),
                        task.gameBean.packageName)) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    public static List<DownloadItem> filterDownloading(AbstractQueue<DownloadItem> queue) {
        List<DownloadItem> result = new ArrayList<>();
        if (queue != null) {
            for (DownloadItem task : queue) {
                // Exact status match, so waiting, paused and failed items are left out.
                if (task.status == DownloadStatus.STATUS_DOWNLOADING) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    public static List<DownloadItem> filterWaiting(AbstractQueue<DownloadItem> queue) {
        List<DownloadItem> result = new ArrayList<>();
        if (queue != null) {
            for (DownloadItem task : queue) {
                if (task.status == DownloadStatus.STATUS_DOWNLOAD_WAITING) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    public static DownloadItem findByAppId(AbstractQueue<DownloadItem> queue, int appId) {
        if (queue == null) {
            return null;
        }
        DownloadItem downloadItem = null;
        for (DownloadItem task : queue) {
            // Returns the first match in iteration order, or null when nothing matches.
            if (appId == task.gameBean.appId) {
                downloadItem = task;
                break;
            }
        }
        return downloadItem;
    }

    public static DownloadItem findByPackageName(AbstractQueue<DownloadItem> queue, String packageName) {
        if (queue == null) {
            return null;
        }
        DownloadItem downloadItem = null;
        for (DownloadItem task : queue) {
            // Matches by containment rather than equality, so a data string such as
            // package:com.example.game finds the item whose package is com.example.game.
            if (packageName.contains(task.gameBean.packageName)) {
                downloadItem = task;
                break;
            }
        }
        return downloadItem;
    }
}
