/*
 * Helper activity, started for result with request code 60011, that sends a Weibo share through
 * WeiboShareManager and relays the answer. A fresh start calls sendRequest with this activity. A
 * start from saved state first restores the manager from the bundle if its API object is missing,
 * which marks fromSavedState, and then passes the launch intent to handleWeiboResponse. Answers
 * reach onResponse and go to the manager together with the fromSavedState flag; a repeated resume
 * with no answer in between reports code 1.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.passportsdk.share.manager.WeiboShareManager;

import com.sina.weibo.sdk.api.share.WeiboResponseHandler;
import com.sina.weibo.sdk.api.share.WeiboShareResponse;

public class WeiboShareAssistActivity extends Activity implements WeiboResponseHandler {

	private boolean resumed = false;
	/**
	 * True only after this activity had to rebuild the manager from a saved bundle; it is passed
	 * on with every result.
	 */
	private boolean fromSavedState = false;
	private static WeiboShareAssistActivity instance;

	public static String getExtraData(int resultCode, Intent data) {
		if (data != null && data.getExtras() != null) {
			return data.getExtras().getString("extraData");
		} else {
			return null;
		}
	}

	public static void finishAssist() {
		if (instance != null) {
			instance.finish();
			instance = null;
		}
	}

	public static void sendResult(int requestCode, String extra) {
		if (instance != null) {
			Intent intent = new Intent();
			intent.putExtra("extraData", extra);
			instance.setResult(requestCode, intent);
			finishAssist();
		}
	}

	public static void start(Activity parentActivity) {
		Intent intent = new Intent(parentActivity, WeiboShareAssistActivity.class);
		parentActivity.startActivityForResult(intent, 60011);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		if (savedInstanceState == null) {
			if (WeiboShareManager.mWeiboShareAPI != null && WeiboShareManager.mInstance != null) {
				WeiboShareManager.mInstance.sendRequest(this);
			} else {
				finishAssist();
			}
		} else {
			// The manager is rebuilt only when its API object was lost; otherwise the existing one
			// handles the response.
			if (WeiboShareManager.mWeiboShareAPI == null) {
				fromSavedState = true;
				WeiboShareManager.getInstance(getApplicationContext(), savedInstanceState);
			}
			WeiboShareManager.mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later intents delivered to this activity are also handed to the share API for a
		// response.
		if (WeiboShareManager.mWeiboShareAPI != null) {
			WeiboShareManager.mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResponse(WeiboShareResponse baseResp) {
		// Clearing the flag means the resume that follows a real answer does not also report code
		// 1.
		resumed = false;
		if (WeiboShareManager.mInstance != null) {
			WeiboShareManager.staticGetListener();
			WeiboShareManager.mInstance.onResponse(baseResp.errCode, baseResp.errMsg, fromSavedState);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume only sets the flag; a later one with no onResponse in between reports
		// code 1 with no message.
		if (resumed) {
			if (WeiboShareManager.mInstance != null) {
				WeiboShareManager.mInstance.onResponse(1, null, fromSavedState);
			}
		} else {
			resumed = true;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		WeiboShareManager.saveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The static is cleared only if it still points to this activity, so a newer instance is
		// not dropped.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
