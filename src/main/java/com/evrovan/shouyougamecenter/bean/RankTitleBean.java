/*
 * Wraps a list of TitleBean entries, each a page base and title pair.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class RankTitleBean {
	public List<TitleBean> list;
}
