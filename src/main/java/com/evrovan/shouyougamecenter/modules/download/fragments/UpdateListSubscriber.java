/*
 * Applies a successful update-check response to UpdateListFragment. The spinner always stops. A
 * non-empty data list replaces updateGames and turns the tab red point on. A null or empty list
 * clears updateGames, sets an empty-updates state view and turns the red point off. The red point
 * is changed only when the fragment's context is DownloadManagerActivity.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.UpdateGameBean;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class UpdateListSubscriber implements Action1<ApiResponse<List<UpdateGameBean>>> {
    final UpdateListFragment fragment;

    UpdateListSubscriber(UpdateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final ApiResponse<List<UpdateGameBean>> listApiResponse) {
        handleResult(listApiResponse);
    }

    public void handleResult(final ApiResponse<List<UpdateGameBean>> listApiResponse) {
        this.fragment.loadingView.setLoading(false);
        List<UpdateGameBean> games = listApiResponse.getData();
        if (games != null && games.size() > 0) {
            // Clearing and then calling addAll keeps the same list object that was given to the
            // adapter and only replaces its contents.
            this.fragment.updateGames.clear();
            this.fragment.updateGames.addAll(games);
            this.fragment.adapter.notifyDataSetChanged();
            if (this.fragment.context instanceof DownloadManagerActivity) {
                ((DownloadManagerActivity) this.fragment.context).updateRedPoint(true);
            }
        } else {
            // An empty response also clears games left over from an earlier check.
            this.fragment.updateGames.clear();
            this.fragment.adapter.notifyDataSetChanged();

            View emptyView = GameUtils.createCommonStateView(fragment.context, 3, R.string.setting_update_empty);
            this.fragment.adapter.setEmptyView(emptyView);
            if (this.fragment.context instanceof DownloadManagerActivity) {
                ((DownloadManagerActivity) this.fragment.context).updateRedPoint(false);
            }
        }
    }
}
