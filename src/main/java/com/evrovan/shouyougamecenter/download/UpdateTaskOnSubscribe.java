/*
 * Writes a download item's changed progress through DownloadManager.updateTask when subscribed,
 * then emits the same item once and completes. onProgress pairs it with UpdateResultSubscriber.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Observable;
import rx.Subscriber;

class UpdateTaskOnSubscribe implements Observable.OnSubscribe {
  final DownloadManager manager;
  final DownloadItem task;

  UpdateTaskOnSubscribe(DownloadManager manager, DownloadItem task) {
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
