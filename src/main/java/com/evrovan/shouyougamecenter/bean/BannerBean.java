/*
 * Holds one banner entry: an image, a link url, and fields that getType fills by matching the url
 * against fixed path patterns and reading its query parameters.
 */
package com.evrovan.shouyougamecenter.bean;

import com.evrovan.shouyougamecenter.utils.AppUtils;

import java.io.Serializable;

public class BannerBean implements Serializable{
	public String img;
	public String url;
	public String category;
	public int catId;
	public String pageName;
	public int appId;

	public static final int GAME_TYPE_H5 = 0;
	public static final int GAME_TYPE_DETAIl = 1;
	public static final int GAME_TYPE_COMMON = 2;
	public static final int GAME_TYPE_CATEGORY = 3;
	public static final int GAME_TYPE_RANK = 4;
	/**
	 * Tests the url patterns in order and returns the first match. As a side effect it stores the
	 * parsed parameters in appId, pageName, category or catId, so read those fields only after
	 * calling this. A null url becomes empty and yields GAME_TYPE_H5 (0). Integer.parseInt throws
	 * NumberFormatException when the appid or cat value is not a decimal integer.
	 */
	public int getType(){
		if(url == null){
			url="";
		}
		if(url.contains("/game/detail.html?appid")){
			appId = Integer.parseInt(AppUtils.getUrlParam(url,"appid"));
			return GAME_TYPE_DETAIl;
		}else if(url.contains("/game/list.html?page")){
			pageName = AppUtils.getUrlParam(url,"page");
			return GAME_TYPE_COMMON;
		}else if(url.contains("/game/list.html?type")){
			category = AppUtils.getUrlParam(url,"type");
			catId = Integer.parseInt(AppUtils.getUrlParam(url,"cat"));
			return GAME_TYPE_CATEGORY;
		}else if(url.contains("/rank/main.html?page")){
			pageName = AppUtils.getUrlParam(url,"page");
			return GAME_TYPE_RANK;
		}else{
			return GAME_TYPE_H5;
		}
    }
}
