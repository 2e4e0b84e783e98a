/*
 * Runs doInBackground on a shared thread pool and delivers its result through a handler message;
 * each task can run once, moving from PENDING to RUNNING to FINISHED. execute calls onPreExecute
 * on the calling thread, stores the params in the worker and submits the future. TaskCallable runs
 * the work on a pool thread and posts the result. InternalHandler then calls finish, which chooses
 * onCancelled or onPostExecute and marks the task FINISHED. All tasks share one static executor,
 * queue and handler.
 */
package com.evrovan.upd.alex.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params,
        Progress,
        Result> {
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    /**
     * The pool keeps 5 core threads and grows toward 10 only once these 10 queue slots are full.
     * With 10 threads busy and 10 tasks queued, DiscardOldestPolicy drops the oldest queued task,
     * and that task's callbacks never run.
     */
    private final static BlockingQueue<Runnable> workQueue= new LinkedBlockingQueue<Runnable>(10);
    public static final Executor THREAD_POOL_EXECUTOR =
            new ThreadPoolExecutor(5, 10, 1,
                    TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Built during class initialization with Handler's no-argument constructor, so it is tied to
     * the Looper of the thread that first loads this class.
     */
    private static final InternalHandler handler = new InternalHandler();
    private static volatile Executor defaultExecutor = THREAD_POOL_EXECUTOR;
    private final WorkerCallable<Params, Result> worker;
    private final FutureTask<Result> future;
    private volatile Status status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    public BackgroundTask() {
        worker = new TaskCallable(this);
        future = new TaskFutureTask(this, worker);
    }

    void postResultIfNotCancelled(Result result) {
        if (!taskInvoked.get()){
            postResult(result);
        }
    }

    /**
     * Message code 1 matches the result case in InternalHandler. The result is returned so
     * TaskCallable can also use it as the future's value.
     */
    final Result postResult(Result result) {
        handler.obtainMessage(1, new AsyncTaskResult(this, result))
                .sendToTarget();
        return result;
    }
    final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // Status becomes FINISHED only after the callback has returned.
        status = Status.FINISHED;
    }

    protected abstract Result doInBackground(Params... params);
    protected void onPreExecute(){
    }
    protected void onPostExecute(Result result){
    }
    protected void onCancelled(){
    }
    protected void onCancelled(Result result){
        onCancelled();
    }
    protected void onProgressUpdate(Progress... values){

    }
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(defaultExecutor, params);
    }

    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec,Params... params){
        // Only a PENDING task may start; a second execute throws, whether the first run is still
        // going or done.
        switch (status){
            case RUNNING:
                throw new IllegalStateException("Cannot execute task:"
                                + " the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed "
                        + "(a task can be executed only once)");
            default:
                break;
        }
        status = Status.RUNNING;
        // onPreExecute runs on the caller's thread before the work is submitted.
        onPreExecute();
        // The params must be stored before submitting, because the worker reads them when it runs.
        worker.params = params;
        exec.execute(future);
        return this;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }
}
