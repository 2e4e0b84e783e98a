/*
 * Work unit that BackgroundTask's future runs on a pool thread. It marks the task invoked, lowers
 * the thread to background priority, runs doInBackground with the stored params and posts the
 * result.
 */
package com.evrovan.upd.alex.task;

import android.os.Process;

class TaskCallable extends WorkerCallable {
    final BackgroundTask task;

    TaskCallable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        //noinspection unchecked
        return task.postResult((task).doInBackground(params));
    }
}
