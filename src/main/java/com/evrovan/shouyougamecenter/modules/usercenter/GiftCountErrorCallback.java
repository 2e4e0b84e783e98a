/*
 * Receives failures of the remaining-count request and leaves the activity unchanged, so the gifts
 * keep whatever counts they already show.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import rx.functions.Action1;

class GiftCountErrorCallback implements Action1<Throwable> {

  final MyGiftBagActivity activity;

  GiftCountErrorCallback(MyGiftBagActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Throwable throwable) {
    onGiftCountFailed(throwable);
  }

  public void onGiftCountFailed(Throwable e) {
  }
}
