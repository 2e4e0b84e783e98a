/*
 * Carries a list of games along with the page base and title strings.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class ClassicBean {
	public List<GameBean> pageList;
	public String pageBase;
	public String pageTitle;
}
