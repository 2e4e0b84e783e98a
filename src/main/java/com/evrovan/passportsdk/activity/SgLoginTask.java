/*
 * Reads the activity's asset script on a background thread. Then, on the UI thread, it runs the
 * script in the activity's web page when it is non-empty.
 */
package com.evrovan.passportsdk.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

class SgLoginTask  extends AsyncTask<String, Void, String>{
	final SgWebViewLoginActivity activity;
	SgLoginTask(SgWebViewLoginActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(String... params) {
		return activity.readAssetScript();
	}

	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			activity.runJavascript(result);
		}
	}

}
