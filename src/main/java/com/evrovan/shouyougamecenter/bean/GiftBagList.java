/*
 * Carries one page of MyGiftBean entries with its page number and paging counts.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class GiftBagList {
	public int totalCount;
	public int pageSize;
	public List<MyGiftBean> pageList;
	public int totalPage;
	public int pageNo;

}
