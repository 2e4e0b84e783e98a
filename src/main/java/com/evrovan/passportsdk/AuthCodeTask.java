/*
 * An AsyncTask that runs the Xiaomi OAuth authorization in the background and hands the resulting
 * auth code to MILoginManager. doInBackground calls fetchAuthCode, which blocks until the flow
 * ends. Every failure is reported through loginManager.onFail from that worker thread, and the
 * method then returns false. On success it stores authCode on the manager and returns true.
 * onPostExecute then runs handleAuthResult on the UI thread, which starts fetchXiaomiAccessToken.
 */
package com.evrovan.passportsdk;

import android.accounts.OperationCanceledException;
import android.os.AsyncTask;

import com.evrovan.passportsdk.util.Logger;
import com.xiaomi.account.openauth.XMAuthericationException;

import java.io.IOException;

/**
 * 向小米服务获取Auth code的异步任务
 */
@SuppressWarnings("rawtypes")
class AuthCodeTask extends AsyncTask {

	final MILoginManager loginManager;
	
	AuthCodeTask(MILoginManager loginManager) {
		this.loginManager = loginManager;
	}
	
	protected Boolean fetchAuthCode(Void... params) {
		Logger.d(MILoginManager.TAG, "start get auth code from xiaomi service");	
		
		// The builder is configured from manager fields; startGetOAuthCode needs the manager's
		// activity to show the authorization UI.
		com.xiaomi.account.openauth.XiaomiOAuthFuture<com.xiaomi.account.openauth.XiaomiOAuthResults> weibo1 = new com.xiaomi.account.openauth.XiaomiOAuthorize()
				.setAppId(Long.valueOf(loginManager.mobileAppId).longValue())
				.setRedirectUrl(loginManager.redirectUrl)
				.setScope(new int[]{1, 3})
				.setKeepCookies(true)
				.startGetOAuthCode(loginManager.activity);
		
		try {
			// getResult waits for the user to finish or cancel, which is why this whole method
			// must stay off the UI thread.
			com.xiaomi.account.openauth.XiaomiOAuthResults weibo1Result = weibo1.getResult();
			if (weibo1Result.hasError()) {
				int errCode = weibo1Result.getErrorCode();
				String errMsg = weibo1Result.getErrorMessage();
				// No return here, so the error path falls through to the final return false.
				loginManager.onFail(errCode, errMsg);
			}
			else {
				// authCode must be set before returning true, because the access-token step
				// started from handleAuthResult reads it.
				loginManager.authCode = weibo1Result.getCode();
				return true;
			}
		}
		catch (OperationCanceledException e) {
			e.printStackTrace();
			loginManager.onFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "\u7528\u6237\u53d6\u6d88\u767b\u5f55");
		}
		catch (IOException e) {
			e.printStackTrace();
			loginManager.onFail(-13, "\u8bfb\u5199\u5f02\u5e38");
		} 
		catch (XMAuthericationException e) {
			e.printStackTrace();
			loginManager.onFail(-1003, "\u5c0f\u7c73\u7528\u6237\u9a8c\u8bc1\u5931\u8d25");
		}
		catch (Exception e) {
			// Catches anything not matched above, so each failure still produces exactly one
			// onFail call.
			e.printStackTrace();
			loginManager.onFail(-1002, "\u5f02\u5e38\u60c5\u51b5\uff0c\u767b\u5f55\u5931\u8d25");
		}
		
		return false;
	}
	
	protected void handleAuthResult(Boolean authSuccess) {
		if (authSuccess) {
			loginManager.fetchXiaomiAccessToken();
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// fetchAuthCode does not read params.
		return fetchAuthCode((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object authSuccess) {
		handleAuthResult((Boolean) authSuccess);
	}
}
