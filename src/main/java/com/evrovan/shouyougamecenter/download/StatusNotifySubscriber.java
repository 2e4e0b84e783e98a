/*
 * Follows restartTask's store update by telling listeners each emitted item's status as it stands
 * at delivery. Errors and completion are ignored, so a failed update notifies no one.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Subscriber;

class StatusNotifySubscriber extends Subscriber<DownloadItem> {
  final DownloadManager manager;

  StatusNotifySubscriber(DownloadManager manager) {
    this.manager = manager;
  }

  @Override public void onCompleted() {
  }

  @Override public void onError(Throwable e) {
  }

  @Override public void onNext(DownloadItem downloadItem) {
    onResult(downloadItem);
  }

  public void onResult(DownloadItem task) {
    this.manager.notifyStatusChanged(task, task.status);
  }

}
