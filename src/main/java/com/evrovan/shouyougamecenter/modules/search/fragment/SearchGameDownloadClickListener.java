/*
 * Turns a tapped search result into a GameBean, copying each field the download needs, and hands
 * it to the DownloadManager. Search results carry appId, size and version as strings, so they are
 * parsed to ints here.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;

class SearchGameDownloadClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SearchGameFragment owner;
    SearchGameDownloadClickListener(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (owner.games.size() > position) {
            GameBean gameBean = new GameBean();
            SearchBean searchBean = owner.games.get(position);
            // Integer.parseInt throws NumberFormatException on a null or non-numeric string, which
            // ends the handler before handleDownloadClick is reached.
            gameBean.appId = Integer.parseInt(searchBean.appId);
            gameBean.packageName = searchBean.packageName;
            // size becomes apkSize as an int, so a value above Integer.MAX_VALUE also fails to
            // parse.
            gameBean.apkSize = Integer.parseInt(searchBean.size);
            gameBean.downloadUrl = searchBean.apkUrl;
            gameBean.icon = searchBean.icon;
            gameBean.name = searchBean.name;
            gameBean.categoryName = searchBean.categoryName;
            gameBean.versionCode = Integer.parseInt(searchBean.version);
            gameBean.versionName = searchBean.versionName;
            DownloadManager.getInstance().handleDownloadClick(gameBean);
        }
    }
}
