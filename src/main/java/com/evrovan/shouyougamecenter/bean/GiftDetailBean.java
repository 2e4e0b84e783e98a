/*
 * Describes one gift in full: its counts, times, usage text and the GameBean it belongs to.
 * Several of its flags are kept as strings.
 */
package com.evrovan.shouyougamecenter.bean;

public class GiftDetailBean {

	public double remainTime;
	public int giftType;
	public String hidePlatform;
	public String allowTao;
	public String usage;
	public int id;
	public int countDrawed;
	public int countTotal;
	public long expiredTime;
	public String tags;
	public GameBean game;
	public long beginTime;
	public long createdTime;
	public String name;
	public String desc;
	public String canTao;

}
