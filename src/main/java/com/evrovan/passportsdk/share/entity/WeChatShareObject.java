/*
 * Plain holder of public fields for a WeChat share; the caller sets only what its share needs.
 * Unset references stay null, and scene stays false, which sends the share to a friend.
 */
package com.evrovan.passportsdk.share.entity;

import android.graphics.Bitmap;

/**
 * 分享到微信的内容
 */
public class WeChatShareObject extends BaseShareObject {
	/** true 分享到朋友圈，false 分享给好友 */
	public boolean scene;
	/** 描述 */
	public String description;
	/** 文本 */
	public String text;
	/** 本地图片路径，优先于imageBmp */
	public String imageLocalPath;
	public Bitmap imageBmp;
	/** 缩略图数据 */
	public byte[] thumbByte;
	public String musicUrl;
	public String videoUrl;
	public String webpageUrl;
	/** 应用：本地文件路径，优先于appFileData */
	public String appLocalFilePath;
	public byte[] appFileData;
	public String extInfo;
	/** 表情：本地路径，优先于emojiData */
	public String emojiPath;
	public byte[] emojiData;
}
