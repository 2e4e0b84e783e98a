/*
 * Handles taps on rows of the downloads list by mapping a row position onto the fragment's two
 * lists. Positions below the downloading count index downloadingGames. The next
 * finishedGames.size() positions index finishedGames at the position minus that count, and
 * anything beyond is ignored. A row click passes the game to the download manager and logs an
 * event, a container click opens the game's detail page, and a delete opens a confirmation dialog
 * that targets the fragment.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import android.view.View;

import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.dialog.DownloadDeleteDialog;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import unnamed.Analytics;
import unnamed.DownloadItemListener;

class GameItemClickListener implements DownloadItemListener {
    final DownloadManagerFragment fragment;

    GameItemClickListener(DownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Example: with 2 downloading and 3 finished games, position 1 picks downloadingGames[1],
        // position 3 picks finishedGames[1], and position 5 matches neither branch.
        if (position < fragment.downloadingGames.size()) {
            DownloadManager.getInstance().handleDownloadClick(fragment.downloadingGames.get(position));
            Analytics.logEventCode(3244);
        } else if (position < fragment.downloadingGames.size() + fragment.finishedGames.size()) {
            DownloadManager.getInstance().handleDownloadClick(fragment.finishedGames.get(position - fragment.downloadingGames.size()));
            Analytics.logEventCode(3244);
        }
    }

    @Override
    public void onItemDelete(View view, int position) {
        // A repeat tap inside the window given to isRepeatClick returns early, so one gesture
        // cannot open the dialog twice.
        if (GameUtils.isRepeatClick(500)) {
            return;
        }
        GameBean game = null;
        if (position < fragment.downloadingGames.size()) {
            game = fragment.downloadingGames.get(position);
        } else if (position < fragment.downloadingGames.size() + fragment.finishedGames.size()) {
            game = fragment.finishedGames.get(position - fragment.downloadingGames.size());
        } else {
            return;
        }
        DownloadDeleteDialog downloadDeleteDialog = DownloadDeleteDialog.newInstance(game);
        // The fragment becomes the dialog's target, with request code 101.
        downloadDeleteDialog.setTargetFragment(fragment, 101);
        downloadDeleteDialog.showIfNotAdded(fragment.getFragmentManager());
    }

    @Override
    public void onItemContainerClick(View view, int position) {
        if (position < fragment.downloadingGames.size()) {
            ActivityNavigator.startGameDetailActivity(fragment.context, fragment.downloadingGames.get(position));
        } else if (position < fragment.downloadingGames.size() + fragment.finishedGames.size()) {
            ActivityNavigator.startGameDetailActivity(fragment.context, fragment.finishedGames.get(position - fragment.downloadingGames.size()));
        }
    }
}
