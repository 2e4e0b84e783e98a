/*
 * Follows removeTaskFromQueue. For each emitted item it tells listeners the item's current status
 * and reruns scheduleQueue on the shared queue. Errors and completion are ignored.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Subscriber;

class ScheduleOnResultSubscriber extends Subscriber<DownloadItem> {
  final DownloadManager manager;

  ScheduleOnResultSubscriber(DownloadManager manager) {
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
    this.manager.scheduleQueue(DownloadManager.taskQueue);
  }
}
