/*
 * Carries a gift code and the time it was acquired.
 */
package com.evrovan.shouyougamecenter.bean;

public class GiftGetBean {
	public long acquireTime;
	public String code;
}
