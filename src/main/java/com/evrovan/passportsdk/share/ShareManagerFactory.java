/*
 * Hands out the QQ, WeChat or Weibo share manager for a provider type and routes activity results
 * back to the QQ and Weibo managers. One factory instance serves the process and holds the
 * application context of its first caller.
 */
package com.evrovan.passportsdk.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.manager.IShareManager;
import com.evrovan.passportsdk.share.manager.QQShareManager;
import com.evrovan.passportsdk.share.manager.WeChatShareManager;
import com.evrovan.passportsdk.share.manager.WeiboShareManager;
import com.evrovan.plus.SogouPlus;

/**
 * 分享工厂类
 */
public class ShareManagerFactory {
	public static enum ProviderType {
		QQ, WEIBO, WECHAT,
	}
	
	private Context appContext;
	private static ShareManagerFactory instance;

	private ShareManagerFactory() {}

	public ShareManagerFactory(Context aContext) {
		appContext = aContext.getApplicationContext();
	}

	/**
	 * Throws RuntimeException until SogouPlus reports initialization; later calls reuse the first
	 * instance and ignore their context argument.
	 */
	public static synchronized ShareManagerFactory getInstance(Context aContext) {
		if(!SogouPlus.hasInitialized()){
			throw new RuntimeException("passport sdk not initialized yet");
		}
		if (instance == null) {
			instance = new ShareManagerFactory(aContext);
		}
		return instance;
	}

	/**
	 * Returns null for a null appidObject, for QQ or WeChat with an empty appid, and for a null
	 * type; Weibo gets the whole object, which is not checked here.
	 */
	public IShareManager createShareManager(AppidObject appidObject, ProviderType type) {
		IShareManager share = null;
		if(appidObject == null){
			return share;
		}
		if (type == ProviderType.QQ && !TextUtils.isEmpty(appidObject.appid)) {
			share = QQShareManager.getInstance(appContext, appidObject.appid);
		} else if (type == ProviderType.WECHAT && !TextUtils.isEmpty(appidObject.appid)) {
			share = WeChatShareManager.getInstance(appContext, appidObject.appid);
		} else if (type == ProviderType.WEIBO) {
			share = WeiboShareManager.getInstance(appContext, appidObject);
		}
		return share;
	}

	public static void onActivityResultData(int requestCode, int resultCode, Intent data,
			IResponseUIListener uiListener) {
		// Request codes 10103 and 10104 go to the QQ manager and 60011 to Weibo; any other code is
		// ignored.
		switch (requestCode) {
		case 60011: // 微博
			WeiboShareManager.onActivityResultData(resultCode, data, uiListener);
			break;
		case 10103: // QQ / QQ空间
		case 10104:
			QQShareManager.onActivityResultData(requestCode, resultCode, data, uiListener);
			break;
		default:
			break;
		}
	}
}
