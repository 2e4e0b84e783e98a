/*
 * Handles taps on child views of update-list rows. A tap on the progress control copies the row's
 * UpdateGameBean fields into a new GameBean, asks the download manager to treat it as an update,
 * and logs an event. A tap on the row itself opens the game detail screen for its appId. Positions
 * at or past the end of updateGames are ignored.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.UpdateGameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class UpdateItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final UpdateListFragment fragment;

    UpdateItemChildClickListener(UpdateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns for any position not backed by updateGames, for example position 3 when the list
        // holds 3 games.
        if (fragment.updateGames.size() <= position) {
            return;
        }
        switch (view.getId()) {
            case R.id.download_progress:
                // The update's size goes into apkSize; fields not copied keep the values a new
                // GameBean starts with.
                GameBean gameInfo = new GameBean();
                UpdateGameBean updateGame = fragment.updateGames.get(position);
                gameInfo.appId = updateGame.appId;
                gameInfo.packageName = updateGame.packageName;
                gameInfo.apkSize = updateGame.size;
                gameInfo.downloadUrl = updateGame.downloadUrl;
                gameInfo.icon = updateGame.icon;
                gameInfo.name = updateGame.name;
                gameInfo.categoryName = updateGame.categoryName;
                gameInfo.versionCode = updateGame.versionCode;
                gameInfo.versionName = updateGame.versionName;
                DownloadManager.getInstance().handleUpdateClick(gameInfo);
                Analytics.logEventCode(3245);
                break;
            case R.id.item_common_game:
                // 点击item 跳转到详情页
                // put extra appid
                Intent intent = new Intent();
                intent.putExtra("appid", fragment.updateGames.get(position).appId);
                // The detail screen is opened with the appid extra and a position extra of 0.
                intent.putExtra("position", 0);
                ActivityNavigator.startActivityWithIntentFromContext(fragment.context, intent, GameDetailActivity.class);

                break;
        }
    }
}
