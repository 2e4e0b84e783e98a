/*
 * Wraps a list of BannerBean entries in the field topbanner.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class BannerListBean {
	public List<BannerBean> topbanner;
}
