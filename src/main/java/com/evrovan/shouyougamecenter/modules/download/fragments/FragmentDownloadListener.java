/*
 * Relays download manager events to DownloadManagerFragment. A finished download can change which
 * group a game belongs to, so it triggers a full reload and redraw. Any other status change, and
 * every progress update, only refreshes the matching downloading rows.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class FragmentDownloadListener implements DownloadStatusListener {
    final DownloadManagerFragment fragment;

    FragmentDownloadListener(DownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStatusChanged(DownloadItem item, DownloadStatus status) {
        if (status == DownloadStatus.STATUS_DOWNLOADED) {
            fragment.loadGames();
            fragment.notifyAdapter();
        } else {
            fragment.refreshItem(item);
        }
    }

    @Override
    public void onTaskUpdated(DownloadItem item) {
        fragment.refreshItem(item);
    }
}
