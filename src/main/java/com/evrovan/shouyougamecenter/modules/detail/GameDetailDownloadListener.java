/*
 * Relays download-task callbacks to the game detail activity's handler as messages with code 1
 * that carry the changed DownloadItem, so GameDetailHandler calls updateDownload on its looper
 * thread rather than on whatever thread raised the callback.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class GameDetailDownloadListener implements DownloadStatusListener {
	final GameDetailActivity activity;

	GameDetailDownloadListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskStatusChanged(final DownloadItem modifiedTask, DownloadStatus status) {
		// Both callbacks send the same message; the status argument is dropped, so the handler
		// only sees the item itself.
		Message message = activity.handler.obtainMessage();
		message.what = 1;
		message.obj = modifiedTask;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onTaskUpdated(final DownloadItem modifiedTask) {
		Message message = activity.handler.obtainMessage();
		message.what = 1;
		message.obj = modifiedTask;
		activity.handler.sendMessage(message);
	}
}
