/*
 * Handles a failed update check: it stops the loading indicator, then empties and redraws the
 * update list. It shows the common error layout as the empty view and clears the tab red point
 * when the fragment's context is DownloadManagerActivity. call only forwards to handleError.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;

import rx.functions.Action1;

class UpdateErrorSubscriber implements Action1<Throwable> {
    final UpdateListFragment fragment;

    UpdateErrorSubscriber(UpdateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        this.fragment.loadingView.setLoading(false);
        this.fragment.updateGames.clear();
        this.fragment.adapter.notifyDataSetChanged();
        // Inflated with a null parent, so no container supplies layout params.
        View emptyView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_common_error, null);
        this.fragment.adapter.setEmptyView(emptyView);

        if (this.fragment.context instanceof DownloadManagerActivity) {
            ((DownloadManagerActivity) this.fragment.context).updateRedPoint(false);
        }
    }
}
