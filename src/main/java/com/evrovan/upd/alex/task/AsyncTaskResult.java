/*
 * Pairs a task with the values sent in a message to InternalHandler.
 */
package com.evrovan.upd.alex.task;

class AsyncTaskResult<Data> {
    final BackgroundTask task;
    final Data[] data;
    AsyncTaskResult(BackgroundTask receiver, Data... data) {
        this.task = receiver;
        this.data = data;
    }
}
