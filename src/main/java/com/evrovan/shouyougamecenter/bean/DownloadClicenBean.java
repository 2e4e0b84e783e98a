/*
 * Carries an appId and a list of DataBean records, each giving one game's download details as
 * strings. Both levels implement Serializable, so the whole object can pass through Java
 * serialization.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;
import java.util.List;

public class DownloadClicenBean implements Serializable{

	public String appId;

	public List<DataBean> data;

	public static class DataBean implements Serializable {
		public String appId;
		public String apkSize;
		public String versionCode;
		public String name;
		public String icon;
		public String downloadUrl;
		public String source;
		public String downloadTimes;
		public String score;
		public String categoryName;
		public String shortCategoryName;
		public String packageName;
		public String updateTime;
		public String versionName;
	}
}
