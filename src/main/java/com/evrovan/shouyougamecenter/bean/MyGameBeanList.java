/*
 * Carries one page of MyGameBean entries with its paging counts.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class MyGameBeanList {
	public int totalCount;
	public int pageNo;
	public int pageSize;
	public List<MyGameBean> pageList;
	public int totalPage;
}
