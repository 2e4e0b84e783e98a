package com.evrovan.plus.report;

/**
 * Lets a report go out at most once per interval, and only when there is something to send.
 */
abstract class RateLimiter {
    private final long interval;
    /**
     * When the last report was let through; 0 before the first, so the first one always passes.
     */
    private long lastTime;

    RateLimiter(long interval) {
        this.interval = interval;
    }

    /**
     * True when a report may go out at ts; the interval then starts again from ts.
     */
    synchronized boolean tryAcquire(long ts) {
        if (!hasPending()) {
            return false;
        }
        if (lastTime != 0 && ts - lastTime < interval) {
            return false;
        }
        lastTime = ts;
        return true;
    }

    abstract boolean hasPending();
}
