/*
 * Plain holder of public fields for a Weibo share, filled by the caller; unset references stay
 * null and unset numbers stay zero.
 */
package com.evrovan.passportsdk.share.entity;

import android.graphics.Bitmap;

/**
 * 分享到新浪微博的内容
 */
public class WeiboShareObject extends BaseShareObject {
	/** 微博文本 */
	public String text;
	/** 图片，优先于imagePath */
	public Bitmap imageBmp;
	public String imagePath;
	/** 多媒体（音乐、视频、网页）的描述和缩略图 */
	public String description;
	public Bitmap thumbBmp;
	public String musicUrl;
	public String videoUrl;
	public String webpageUrl;
	/** 音乐、视频的数据地址 */
	public String dataUrl;
	public String dataHdUrl;
	/** 音乐、视频的时长，大于0时才设置 */
	public int duration;
	/** 音乐、视频的默认文案 */
	public String defaultText;
}
