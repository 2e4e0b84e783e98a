/*
 * Keeps one game list per category. The field names mirror the GameCategory constants, except
 * ALLGAME, which has no field here.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.List;

public class CategoryGameList {
	public List<GameBean> fly;
	public List<GameBean> card;
	public List<GameBean> poker;
	public List<GameBean> remove;
	public List<GameBean> sport;
	public List<GameBean> role;
	public List<GameBean> online;
	public List<GameBean> strategy;
	public List<GameBean> action;
	public List<GameBean> relaxation;
}
