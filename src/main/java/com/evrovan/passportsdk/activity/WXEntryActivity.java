/*
 * Receives WeChat SDK callbacks and routes them by the type stored in LoginPrefs: 1 means login, 2
 * means share, and any other value finishes at once. processData runs from both onCreate and
 * onNewIntent. It builds the matching manager from the saved app id and credentials, then has that
 * manager's iwxapi handle the current intent with this activity as event handler. onResp forwards
 * the response's error code to the selected manager and then finishes the activity.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.WeiXinLoginManager;
import com.evrovan.passportsdk.prefs.LoginPrefs;
import com.evrovan.passportsdk.share.manager.WeChatShareManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private int type;
	private WeiXinLoginManager loginManager;
	private WeChatShareManager shareManager;

	private void processData() {
		getIntent();
		LoginPrefs prefs = new LoginPrefs(this);
		type = prefs.getType();
		switch (type) {
			case 1:
				loginManager = (WeiXinLoginManager) WeiXinLoginManager.getInstance(
						this, prefs.getAppId(), null, prefs.getClientId(), prefs.getClientSecret());
				handleLoginIntent();
				break;
			case 2:
				shareManager = (WeChatShareManager) WeChatShareManager.getInstance(this, prefs.getAppId());
				handleShareIntent(shareManager);
				break;
			default:
				finish();
				break;
		}
	}

	/**
	 * Subclasses may override this to supply a listener that is set on the manager before the
	 * intent is handled; the default passes null.
	 */
	protected IResponseUIListener getLoginListenerBackup() {
		return null;
	}

	protected IResponseUIListener getShareListenerBackup() {
		return null;
	}

	protected void handleLoginIntent() {
		// When iwxapi is null the intent is ignored and no onResp follows from it.
		if (loginManager.iwxapi != null) {
			loginManager.setIResponseUIListener(getLoginListenerBackup());
			loginManager.iwxapi.handleIntent(getIntent(), this);
		}
	}

	protected void handleShareIntent(WeChatShareManager shareManager) {
		if (shareManager.iwxapi != null) {
			shareManager.setIResponseUIListener(getShareListenerBackup());
			shareManager.iwxapi.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent runs before processData so that the handlers and onResp read the new intent,
		// not the one that created the activity.
		setIntent(intent);
		processData();
	}

	@Override
	public void onReq(BaseReq request) {
	}

	@Override
	public void onResp(BaseResp response) {
		if (response != null) {
			// type comes from the latest processData call and picks which manager receives the
			// result.
			switch (type) {
				case 1:
					if (loginManager != null) {
						// Login passes along the intent extras, while share passes the SDK's error
						// string.
						loginManager.callback(response.errCode, getIntent().getExtras());
					}
					break;
				case 2:
					if (shareManager != null) {
						shareManager.callback(response.errCode, response.errStr);
					}
					break;
				default:
					break;
			}
		}
		// The activity finishes even when the response is null.
		finish();
	}
}
