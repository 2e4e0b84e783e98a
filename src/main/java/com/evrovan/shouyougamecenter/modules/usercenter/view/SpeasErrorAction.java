/*
 * Error callback for the header's count request; onError does nothing, but passing it to subscribe
 * keeps RxJava from throwing OnErrorNotImplementedException on failure.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import rx.functions.Action1;

class SpeasErrorAction implements Action1<Throwable> {

  final SpeasHeaderView header;

  SpeasErrorAction(SpeasHeaderView view) {
    this.header = view;
  }

  @Override public void call(Throwable error) {
    onError(error);
  }

  public void onError(Throwable error) {

  }
}
