/*
 * Describes one game in a server record, with size, version, score and appId as strings and
 * several download url variants. It is a separate type from GameBean, whose appId is an int.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;

public class MyGameBean implements Serializable{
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
	public String version;
	public String versionName;
	public String author;
	public String type;
	public float stars;
	public String score;
	public String updateTime;
	public long downloadTimes;
	public String recommend;
	public String categoryName;
	public String appId;
	public String packageName;
	
}
