/*
 * Turns a click on a game row's download_progress view into a download request by copying the
 * MyGameBean at that position into a new GameBean for DownloadManager. Clicks on other child views
 * are ignored.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.MyGameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

class MyGameItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

  final MyGameActivity activity;

  MyGameItemChildClickListener(MyGameActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // 下载按钮：由我的游戏数据构造 GameBean 交给下载管理处理
    if (view.getId() == R.id.download_progress) {
      GameBean gameBean = new GameBean();
      MyGameBean bean = activity.gameList.get(position);
      // appId, size and version arrive as strings and are parsed here; a null or non-numeric value
      // throws NumberFormatException before the download is requested.
      gameBean.appId = Integer.parseInt(bean.appId);
      gameBean.packageName = bean.packageName;
      gameBean.apkSize = Long.parseLong(bean.size);
      gameBean.downloadUrl = bean.downloadUrl;
      gameBean.icon = bean.icon;
      gameBean.name = bean.name;
      gameBean.categoryName = bean.categoryName;
      gameBean.versionCode = Integer.parseInt(bean.version);
      gameBean.versionName = bean.versionName;
      DownloadManager.getInstance().handleDownloadClick(gameBean);
    }
  }
}
