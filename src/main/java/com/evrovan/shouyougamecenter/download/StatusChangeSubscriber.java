/*
 * Finishes onStatusChanged once the store update emits. Listeners get the status captured when
 * this subscriber was built, not the item's status at delivery, and only certain final statuses
 * reschedule. Errors and completion are ignored, so a failed update notifies no one.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Subscriber;

class StatusChangeSubscriber extends Subscriber<DownloadItem> {
  final DownloadManager manager;
  final DownloadStatus status;

  StatusChangeSubscriber(DownloadManager manager, DownloadStatus status) {
    this.manager = manager;
    this.status = status;
  }

  @Override public void onCompleted() {
  }

  @Override public void onError(Throwable e) {
  }

  @Override public void onNext(DownloadItem downloadItem) {
    notifyStatus(downloadItem);
  }

  public void notifyStatus(DownloadItem task) {
    this.manager.notifyStatusChanged(task, this.status);
    // A finished or failed download frees its slot for a waiting one.
    if (this.status == DownloadStatus.STATUS_DOWNLOADED || this.status == DownloadStatus.STATUS_DOWNLOAD_FAILED) {
      this.manager.scheduleQueue(DownloadManager.taskQueue);
    }
  }

}
