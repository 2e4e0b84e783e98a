/*
 * Wraps a list of games in pageList.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class NewGameList {
	public List<GameBean> pageList;
}
