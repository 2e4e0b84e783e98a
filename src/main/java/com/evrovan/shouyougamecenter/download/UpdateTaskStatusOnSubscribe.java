/*
 * Performs the same store update as UpdateTaskOnSubscribe. onStatusChanged uses it after setting
 * the new status and pairs it with StatusChangeSubscriber, so the stored row carries the status
 * before listeners are told.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Observable;
import rx.Subscriber;

class UpdateTaskStatusOnSubscribe implements Observable.OnSubscribe {
  final DownloadManager manager;
  final DownloadItem task;

  UpdateTaskStatusOnSubscribe(DownloadManager manager, DownloadItem task) {
    this.manager = manager;
    this.task = task;
  }

  @Override public void call(Object o) {
    emitTask((Subscriber<? super DownloadItem>) o);
  }

  public void emitTask(Subscriber<? super DownloadItem> subscriber) {
    DownloadItem downloadItem = this.manager.updateTask(this.task);
    subscriber.onNext(downloadItem);
    subscriber.onCompleted();
  }
}
