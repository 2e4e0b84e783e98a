/*
 * Carries one page of games and the total page count used for paging.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class CommonGameList {
	public List<GameBean> pageList;
	public int totalPage;
}
