package com.evrovan.plus.report;

/**
 * Crash reports go out at most once a minute, and only while ExceptionStore holds crashes.
 */
class CrashRateLimiter extends RateLimiter {
    final CrashHandler crashHandler;

    CrashRateLimiter(CrashHandler handler) {
        super(60 * 1000L);
        crashHandler = handler;
    }

    @Override
    boolean hasPending() {
        ExceptionStore store = crashHandler.exceptionStore;
        return store != null && !store.prefs.getAll().isEmpty();
    }
}
