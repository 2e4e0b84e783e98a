/*
 * Hosts the Tencent QQ login flow in a helper activity. On a fresh start, onCreate calls
 * QQLoginManager.mTencent.login with this activity when both the client and the listener exist;
 * otherwise it closes at once. Login results reach onActivityResult and are forwarded to
 * Tencent.onActivityResultData with QQLoginManager's listener. The static instance lets
 * finishWithResult and close end the activity from outside, and launch starts it with request code
 * 60000.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.passportsdk.QQLoginManager;
import com.tencent.tauth.Tencent;

public class QQAssistActivity extends Activity {

	private static QQAssistActivity instance;

	/**
	 * resultCode is ignored; the method returns the "extraData" string, or null when there is no
	 * intent or no extras.
	 */
	public static String getExtraData(int resultCode, Intent data) {
		if (data != null && data.getExtras() != null) {
			return data.getExtras().getString("extraData");
		}
		return null;
	}

	public static void close() {
		if (instance != null) {
			instance.finish();
			instance = null;
		}
	}

	/**
	 * Does nothing when no instance is live. Otherwise it sets the result and then closes.
	 */
	public static void finishWithResult(int resultCode, String extraData) {
		if (instance != null) {
			Intent data = new Intent();
			data.putExtra("extraData", extraData);
			instance.setResult(resultCode, data);
			close();
		}
	}

	public static void launch(Activity activity) {
		activity.startActivityForResult(new Intent(activity, QQAssistActivity.class), 60000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginManager.staticGetQQListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Three cases: a fresh start with a client and a listener begins login; a fresh start
		// missing either one closes; a recreation with no client passes the saved bundle to
		// QQLoginManager.getInstance. A recreation that still has a client does nothing here.
		if (savedInstanceState == null && QQLoginManager.mTencent != null && QQLoginManager.mQQListener != null) {
			QQLoginManager.mTencent.login(this, "all", QQLoginManager.mQQListener);
		} else if (savedInstanceState == null) {
			QQAssistActivity.close();
		} else if (QQLoginManager.mTencent == null) {
			QQLoginManager.getInstance(getApplicationContext(), savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves state through QQLoginManager only. After recreation, that bundle reaches the
		// getInstance branch in onCreate.
		QQLoginManager.saveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
