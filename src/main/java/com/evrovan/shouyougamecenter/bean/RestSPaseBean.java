/*
 * Carries two long values, used and amount.
 */
package com.evrovan.shouyougamecenter.bean;

public class RestSPaseBean {
	public long used;
	public long amount;
}
