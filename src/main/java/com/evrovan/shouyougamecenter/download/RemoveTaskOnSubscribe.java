/*
 * Runs DownloadManager.removeTask for one item when the Observable is subscribed, then emits that
 * same item once and completes. The raw OnSubscribe type is why call casts its argument to a
 * Subscriber.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Observable;
import rx.Subscriber;

class RemoveTaskOnSubscribe implements Observable.OnSubscribe {
  final DownloadManager manager;
  final DownloadItem task;

  RemoveTaskOnSubscribe(DownloadManager manager, DownloadItem task) {
    this.manager = manager;
    this.task = task;
  }

  @Override public void call(Object o) {
    emitTask((Subscriber<? super DownloadItem>) o);
  }

  public void emitTask(Subscriber<? super DownloadItem> subscriber) {
    DownloadItem downloadItem = this.manager.removeTask(this.task);
    subscriber.onNext(downloadItem);
    subscriber.onCompleted();
  }
}
