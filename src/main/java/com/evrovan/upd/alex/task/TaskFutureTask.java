package com.evrovan.upd.alex.task;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs a BackgroundTask's worker on the executor. When the worker never ran (the future was
 * cancelled first), a null result is still posted so the task finishes.
 */
class TaskFutureTask<Result> extends FutureTask<Result> {
    private static final String TAG = "BackgroundTask";
    final BackgroundTask task;

    TaskFutureTask(BackgroundTask task, Callable<Result> callable) {
        super(callable);
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void done() {
        try {
            task.postResultIfNotCancelled(get());
        } catch (InterruptedException e) {
            Log.w(TAG, e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            task.postResultIfNotCancelled(null);
        }
    }
}
