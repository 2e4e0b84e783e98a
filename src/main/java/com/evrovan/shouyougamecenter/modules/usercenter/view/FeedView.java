/*
 * Contract for a feed screen: show or clear a FeedBean and report the feed's id and title.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;

public interface FeedView {

  void showFeed(FeedBean feedBean);

  void clearFeed();

  long getFeedId();

  String getFeedTitle();
}
