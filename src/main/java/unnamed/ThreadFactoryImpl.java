/*
 * Gives each pool thread a distinct numbered name; the atomic counter keeps numbers unique when
 * threads are created concurrently.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names NetworkRequest's pool threads "NetworkRequest #1", "NetworkRequest #2", ...
 */
final class ThreadFactoryImpl implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "NetworkRequest #" + count.getAndIncrement());
    }
}
