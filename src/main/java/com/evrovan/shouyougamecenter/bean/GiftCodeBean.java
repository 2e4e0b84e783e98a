/*
 * Carries a single gift code string.
 */
package com.evrovan.shouyougamecenter.bean;

public class GiftCodeBean {
	public String code;
}
