package com.evrovan.plus.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the SDK's tasks one at a time, in the order they were posted, on one background thread,
 * so a resume is always handled before the pause that follows it.
 */
public class TaskExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SogouPlusWorker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Task task) {
        executor.execute(task);
    }
}
