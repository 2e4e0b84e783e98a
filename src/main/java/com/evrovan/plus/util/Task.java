package com.evrovan.plus.util;

/**
 * A unit of SDK work posted to {@link TaskExecutor} or to a report thread's Handler. A failure
 * inside a task is logged on the thread that runs it and never reaches the app's caller.
 */
public abstract class Task implements Runnable {

    private static final String TAG = Task.class.getCanonicalName();

    public abstract void perform();

    @Override
    public final void run() {
        try {
            perform();
        } catch (Throwable t) {
            Logger.error(TAG, "task " + getClass().getSimpleName() + " failed", t);
        }
    }
}
