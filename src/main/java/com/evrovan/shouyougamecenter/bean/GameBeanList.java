/*
 * Wraps a single list of games in the field gameList.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class GameBeanList {
	public List<GameBean> gameList;
}
