/*
 * Collects every home page section in one object, merging FrontPartGameList, LatterPartGameList
 * and PopularGameList as each one arrives. Every list starts empty and non-null and is refilled in
 * place, so a caller holding a list reference sees the new content.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.ArrayList;
import java.util.List;

public class HomePageBean {
	public List<GameBean> hotGameList = new ArrayList<GameBean>();
	public List<BannerBean> midBanner = new ArrayList<BannerBean>();
	public List<GameBean> classicGameList = new ArrayList<GameBean>();
	public List<GameBean> popularGameList = new ArrayList<GameBean>();
	public List<GameBean> recGameList = new ArrayList<GameBean>();
	public List<GameBean> publicGameList = new ArrayList<GameBean>();
	public List<GameBean> gamelistwithbg = new ArrayList<GameBean>();
	public BannerBean selectbanner = new BannerBean();
	public BannerBean praiseBanner = new BannerBean();

	/**
	 * Ignores a null argument; otherwise it clears the lists and then refills them.
	 * ArrayList.addAll throws NullPointerException on a null source list, so a missing inner list
	 * stops the refill after the earlier lists have already been emptied.
	 */
	public void setFrontPartGameList(FrontPartGameList frontPartGameList){
		if(frontPartGameList != null) {
			hotGameList.clear();
			midBanner.clear();
			classicGameList.clear();
			hotGameList.addAll(frontPartGameList.hotGameList);
			midBanner.addAll(frontPartGameList.midBanner);
			classicGameList.addAll(frontPartGameList.classicGameList);
		}
	}
	/**
	 * The two banners are replaced by reference, not copied, so either becomes null when its
	 * source field is null. selectbanner is set before the lists are cleared, and praiseBanner
	 * after they are refilled.
	 */
	public void setLatterPartGameList(LatterPartGameList latterPartGameList) {
		if(latterPartGameList != null) {
			selectbanner = latterPartGameList.selectbanner;
			recGameList.clear();
			publicGameList.clear();
			gamelistwithbg.clear();
			recGameList.addAll(latterPartGameList.recGameList);
			publicGameList.addAll(latterPartGameList.publicGameList);
			gamelistwithbg.addAll(latterPartGameList.gamelistwithbg);
			praiseBanner = latterPartGameList.praiseBanner;
		}
	}

	public void setPopularGameList(PopularGameList popularGameList) {
		if(popularGameList != null) {
			this.popularGameList.clear();
			this.popularGameList.addAll(popularGameList.populargame);
		}
	}
}
