/*
 * Writes a new download item through DownloadManager.saveTask at subscription time, emits the item
 * once and completes. startDownload builds it so that the save runs inside the ThreadTransformers
 * chain.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Observable;
import rx.Subscriber;

class SaveTaskOnSubscribe implements Observable.OnSubscribe {
  final DownloadManager manager;
  final DownloadItem task;

  SaveTaskOnSubscribe(DownloadManager manager, DownloadItem task) {
    this.manager = manager;
    this.task = task;
  }

  @Override
  public void call(Object o) {
    emitTask((Subscriber<? super DownloadItem>) o);
  }

  public void emitTask(Subscriber<? super DownloadItem> subscriber) {
    DownloadItem downloadItem = this.manager.saveTask(this.task);
    subscriber.onNext(downloadItem);
    subscriber.onCompleted();
  }
}
