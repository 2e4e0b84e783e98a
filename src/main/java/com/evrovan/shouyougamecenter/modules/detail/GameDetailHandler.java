/*
 * Receives the messages posted by GameDetailDownloadListener and, for code 1, hands the carried
 * DownloadItem to the activity's updateDownload on this handler's looper thread.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.os.Handler;
import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;

class GameDetailHandler extends Handler {
	final GameDetailActivity activity;

	GameDetailHandler(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages with any other code are ignored.
		switch (msg.what) {
		case 1:
			DownloadItem updatedItem = (DownloadItem) msg.obj;
			activity.updateDownload(updatedItem);
			break;
		}
	}
}
