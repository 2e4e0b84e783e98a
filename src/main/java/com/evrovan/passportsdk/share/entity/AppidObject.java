/*
 * Plain holder of public fields; the caller fills them and nothing checks them.
 */
package com.evrovan.passportsdk.share.entity;

/**
 * 分享平台的应用配置：appid（微博为appKey），微博另需回调地址和授权范围
 */
public class AppidObject {
	public String appid;
	public String redirectUrl;
	public String scope;
}
