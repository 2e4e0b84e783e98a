/*
 * Models one game download. It binds a GameBean to a url and a target apk path and carries the
 * status, progress and bookkeeping flags. Both data constructors derive the path the same way, as
 * the download directory plus the appId plus ".apk", and create the directory when it is missing.
 * toContentValues writes the columns that the Cursor constructor reads back, and ordering puts
 * newer items first.
 */
package com.evrovan.shouyougamecenter.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.utils.AppUtils;

import java.io.File;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * DownloadItem 主要分成三类属性：
 * <ul>
 * <li>{@link DownloadInfo} 主要提供的url 来与之后net 层进行交互。</li>
 * <li>{@link Comparable}  继承比较器来约定下载队列中任务的先后顺序</li>
 * <li>{@link GameBean} 主要服务于UI 层的内容 数据库的存储</li>
 * </ul>
 */

public class DownloadItem implements DownloadInfo, Comparable {
    public GameBean task;
    public int priority;
    public GameBean gameBean;
    //下载任务状态的枚举类型{@link DownloadStatus}等待 or 暂停 or 失败
    public DownloadStatus status;
    //下载的id
    public int downloadId;
    public float progress;//下载的进度
    public long createTime; // 毫秒
    public int updated;//是否更新过
    public int deleted;//是否删除过
    /** 下面的两条属性(url与filePath) 与之后net 提供的下载接口交互的ID值有关联 */
    public String url; // 下载连接
    public String filePath; // 下载文件地址

    public DownloadItem() {

    }
    /**
     * 根据服务端返回的游戏信息创建新的下载任务
     * @param gameBean{@link GameBean}
     */
    public DownloadItem(GameBean gameBean) {
        this.gameBean = gameBean;
        this.url = gameBean.downloadUrl;
        this.filePath = AppUtils.getDownloadDir();
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For appId 42 the path becomes the download directory string followed by "42.apk". This
        // is also the path getId passes to generateId together with the url.
        filePath = filePath + gameBean.appId + ".apk";
        // New items start as waiting and are stamped with the current time, which decides their
        // place in compareTo.
        this.status = DownloadStatus.STATUS_DOWNLOAD_WAITING;
        this.createTime = System.currentTimeMillis();
    }

    public DownloadItem(Cursor cursor) {
        this.gameBean = new GameBean(cursor);
        this.url = gameBean.downloadUrl;
        this.filePath = AppUtils.getDownloadDir();
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = filePath + gameBean.appId + ".apk";
        // Status is stored as its int value and mapped back through
        // DownloadStatus.getDownloadStatus. The path is rebuilt from the GameBean rather than read
        // from the row.
        this.status = DownloadStatus.getDownloadStatus(cursor.getInt(cursor.getColumnIndex("status")));
        this.downloadId = cursor.getInt(cursor.getColumnIndex("downloadId"));
        this.progress = cursor.getFloat(cursor.getColumnIndex("progress"));
        this.createTime = cursor.getLong(cursor.getColumnIndex("ctime"));
        this.deleted = cursor.getInt(cursor.getColumnIndex("isDelete"));
        this.updated = cursor.getInt(cursor.getColumnIndex("isUpdate"));
    }

    @Override
    public int getId() {
        // Computed from url and filePath on every call rather than taken from downloadId, so
        // changing either field changes the id used to pause or clear the library task.
        return FileDownloadUtils.generateId(url, filePath);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    /**
     * Sorts by createTime, newest first: an item created at 2000 ms compared with one created at
     * 1000 ms returns -1 and sorts first.
     */
    public int compareCreateTime(@NonNull DownloadItem another) {
        if (createTime > another.createTime) {
            return -1;
        } else if (createTime < another.createTime) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // An argument that is not a DownloadItem throws ClassCastException.
        return compareCreateTime((DownloadItem) another);
    }

    /**
     * Needs gameBean and status to be set; the no-arg constructor leaves both null. The column
     * names match those the Cursor constructor reads, and status is stored through getValue.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("appId", gameBean.appId);
        values.put("name", gameBean.name);
        values.put("icon", gameBean.icon);
        values.put("categoryName", gameBean.categoryName);
        values.put("packageName", gameBean.packageName);
        values.put("size", gameBean.apkSize);
        values.put("versionCode", gameBean.versionCode);
        values.put("versionName", gameBean.versionName);
        values.put("downloadUrl", gameBean.downloadUrl);

        values.put("progress", progress);
        values.put("status", status.getValue());
        values.put("downloadId", downloadId);
        values.put("ctime", createTime);
        values.put("isDelete", deleted);
        values.put("isUpdate", updated);
        return values;
    }
}
