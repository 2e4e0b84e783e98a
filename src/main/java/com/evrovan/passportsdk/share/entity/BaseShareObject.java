package com.evrovan.passportsdk.share.entity;

import android.app.Activity;

import com.evrovan.passportsdk.share.manager.IShareManager.ShareType;

/**
 * 分享内容父类
 */
public class BaseShareObject {
	/** 分享类型 */
	public ShareType shareType;
	/** 发起分享的界面，QQ和微博分享需要 */
	public Activity activity;
	/** 标题 */
	public String title;
}
