/*
 * Wraps a list of GiftDetailBean entries; it is a different type from GameDetailBean.GiftListBean.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class GiftListBean {
	public List<GiftDetailBean> giftList;
}
