/*
 * Keeps the update list in step with the download manager. Every status change or progress update
 * of any task redraws the whole update list, without checking which game changed.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class UpdateDownloadListener implements DownloadStatusListener {
    final UpdateListFragment fragment;

    UpdateDownloadListener(UpdateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStatusChanged(DownloadItem item, DownloadStatus status) {
        fragment.notifyAdapter();
    }

    @Override
    public void onTaskUpdated(DownloadItem item) {
        fragment.notifyAdapter();
    }
}
