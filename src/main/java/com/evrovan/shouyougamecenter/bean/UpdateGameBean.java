/*
 * Describes one game's update: its package and version details, download source and checksum, the
 * update flags, and oldVersionName kept alongside the new versionName.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;

public class UpdateGameBean implements Serializable {

    public String packageName;
    public int versionCode;
    public String versionName;
    public int appId;
    public int gid;
    public String name;
    public long size;
    public String icon;
    public String categoryName;
    public String updateInfo;
    public String downloadUrl;

    public boolean shouldUpdate;
    public boolean isForceUpdate;
    public boolean incrementalUpdates;

    public String source;
    public String checksum;

    //是否显示在更新列表中
    public boolean isShow;

    public String oldVersionName;

}
