/*
 * Gives each pool thread a distinct numbered name; the atomic counter keeps numbers unique when
 * threads are created concurrently.
 */
package com.evrovan.upd.alex.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads "BackgroundTask #1", "BackgroundTask #2", ...
 */
class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
    }
}
