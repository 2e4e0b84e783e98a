/*
 * Carries the second part of the home page data: two banners and three game lists. The
 * SerializedName annotations map recgame and publicgame onto differently named fields.
 */
package com.evrovan.shouyougamecenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LatterPartGameList implements Serializable {
	@SerializedName("selectbanner")
	public BannerBean selectbanner;

	@SerializedName("praiseBanner")
	public BannerBean praiseBanner;

	@SerializedName("recgame")
	public List<GameBean> recGameList;
	@SerializedName("publicgame")
	public List<GameBean> publicGameList;
	@SerializedName("gamelistwithbg")
	public List<GameBean> gamelistwithbg;
}
