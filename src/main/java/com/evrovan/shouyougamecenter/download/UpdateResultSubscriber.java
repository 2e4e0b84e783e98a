/*
 * Follows onProgress's store update by passing each emitted item to the listeners' onTaskUpdated.
 * Errors and completion are ignored, so a failed update sends no progress notice.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Subscriber;

class UpdateResultSubscriber extends Subscriber<DownloadItem> {

  final DownloadManager manager;

  UpdateResultSubscriber(DownloadManager manager) {
    this.manager = manager;
  }

  @Override public void onCompleted() {
  }

  @Override public void onError(Throwable e) {
  }

  @Override public void onNext(DownloadItem downloadItem) {
    onUpdateResult(downloadItem);
  }

  public void onUpdateResult(DownloadItem task) {
    this.manager.notifyTaskUpdated(task);
  }
}
