/*
 * Pairs a captcha url with the token string that goes with it.
 */
package com.evrovan.shouyougamecenter.bean;

public class CaptchaBean {
	public String url;
	public String captchaToken;
}
