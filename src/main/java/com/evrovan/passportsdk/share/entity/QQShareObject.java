package com.evrovan.passportsdk.share.entity;

/**
 * 分享到QQ、QQ空间的内容
 */
public class QQShareObject extends BaseShareObject {
	/** 摘要 */
	public String summary;
	/** 点击后跳转的URL */
	public String targetUrl;
	/** 图片URL，分享本地图片时为本地路径 */
	public String imageUrl;
	/** 音频URL */
	public String audioUrl;
}
