/*
 * Carries a list of games with the page base and title strings.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class RankBeanList {
	public String pageBase;
	public List<GameBean> pageList;
	public String pageTitle;
}
