package com.evrovan.shouyougamecenter.modules.main;

import com.evrovan.shouyougamecenter.bean.DownloadClicenBean;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.utils.AppPrefs;

import rx.functions.Action1;

/**
 * Handles the download-info response by queueing downloads for games that match the install
 * source.
 */
class GameDownloadAction implements Action1 {
    final HomeActivity activity;
    final String sourceName;


    GameDownloadAction(HomeActivity activity, String sourceName) {
        this.activity = activity;
        this.sourceName = sourceName;
    }

    @Override
    public void call(Object o) {
        saveMatchingGames((DownloadClicenBean) o);
    }

    public void saveMatchingGames(DownloadClicenBean downloadClicenBean) {
        // The flag is set before the loop. Once it is "yes", checkInstallPermission and
        // onActivityResult never fetch again, even if the loop throws.
        AppPrefs.getInstance().setFirst("yes");
        for (DownloadClicenBean.DataBean dataBean : downloadClicenBean.data) {
            // Only entries whose source equals the install source name are used. Each match starts
            // its own download.
            if (sourceName.equals(dataBean.source)) {
                GameBean gameBean = new GameBean();
                // appId, apkSize and versionCode arrive as strings. A non-numeric value throws and
                // stops the remaining entries.
                gameBean.appId = Integer.parseInt(dataBean.appId);
                gameBean.packageName = dataBean.packageName;
                gameBean.apkSize = Long.parseLong(dataBean.apkSize);
                gameBean.downloadUrl = dataBean.downloadUrl;
                gameBean.icon = dataBean.icon;
                gameBean.name = dataBean.name;
                gameBean.categoryName = dataBean.categoryName;
                gameBean.versionCode = Integer.parseInt(dataBean.versionCode);
                gameBean.versionName = dataBean.versionName;
                DownloadManager.getInstance().handleDownloadClick(gameBean);
            }
        }
    }
}
