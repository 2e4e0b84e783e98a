/*
 * Describes one game in a server record, close to MyGameBean but without the version or package
 * fields, and with stars as a double. gid is an int, appId is a string, and the class is
 * Serializable.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;

public class ServerGameBean implements Serializable {

    public int gid;
    public String name;
    public String category;
    public String icon;
    public String image;
    public String wapDownloadUrl;
    public String wapApkUrl;
    public String size;
    public String downloadUrl;
    public String dtApkUrl;
    public String apkUrl;
    public long quantity;

    public String author;
    public String type;
    public double stars;
    public String score;
    public String updateTime;
    public long downloadTimes;

    public String recommend;
    public String categoryName;

    public String appId;

}
