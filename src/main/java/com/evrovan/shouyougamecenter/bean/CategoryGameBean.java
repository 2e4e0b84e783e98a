/*
 * Pairs one GameCategory with its list of games; the constructor stores both references as given,
 * without copying.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class CategoryGameBean {
	public GameCategory gameCategory;
	public List<GameBean> gameList;
	public CategoryGameBean(GameCategory	gamestcategory,List<GameBean> game){
		this.gameCategory = gamestcategory;
		this.gameList = game;
	}
}
