/*
 * Records, for one gift id, how many have been drawn out of the total.
 */
package com.evrovan.shouyougamecenter.bean;

public class GiftCountBean {
	public int giftId;
	public int countDrawed;
	public int countTotal;
}
