/*
 * Common contract for provider share managers: callers build a provider-specific share object,
 * call share with a listener for the result, then call destroy when done.
 */
package com.evrovan.passportsdk.share.manager;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.share.entity.BaseShareObject;

/**
 * 分享管理类父类
 */
public interface IShareManager {

	/**
	 * One enum serves every provider; the QQ and WeChat managers act only on constants carrying
	 * their own prefixes.
	 */
	public static enum ShareType {
		SHARE_TO_WECHAT_TYPE_TEXT, SHARE_TO_WECHAT_TYPE_IMAGE, SHARE_TO_WECHAT_TYPE_MUSIC, SHARE_TO_WECHAT_TYPE_VIDEO, SHARE_TO_WECHAT_TYPE_WEBPAGE, 
		SHARE_TO_WECHAT_TYPE_APP,SHARE_TO_WECHAT_TYPE_EMOJI,SHARE_TO_QQ_TYPE_IMAGE_TEXT, SHARE_TO_QQ_TYPE_IMAGE, SHARE_TO_QQ_TYPE_AUDIO, 
		SHARE_TO_QQ_TYPE_APP, SHARE_TO_QZONE_TYPE_IMAGE_TEXT, SHARE_TO_QZONE_TYPE_APP, SHARE_TO_WEIBO,
		SHARE_TO_WEIBO_TYPE_TEXT, SHARE_TO_WEIBO_TYPE_IMAGE, SHARE_TO_WEIBO_TYPE_MUSIC, SHARE_TO_WEIBO_TYPE_VIDEO, SHARE_TO_WEIBO_TYPE_WEBPAGE,
	}
	
	/**
	 * 开始分享
	 * 
	 * @param baseObject
	 * @param listener
	 */
	public void share(BaseShareObject baseObject, IResponseUIListener listener);
	
	/**
	 * 销毁相关对象引用
	 */
	public void destroy();
	
}
