/*
 * Carries the first part of the home page data. The SerializedName annotations map the JSON keys
 * hotbanner, hotgame and classicgame onto these differently named fields.
 */
package com.evrovan.shouyougamecenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FrontPartGameList implements Serializable{
	@SerializedName("hotbanner")
	public List<BannerBean> midBanner;
	@SerializedName("hotgame")
	public List<GameBean> hotGameList;
	@SerializedName("classicgame")
	public List<GameBean> classicGameList;
}
