package com.evrovan.plus.report;

import android.content.Context;

/**
 * The ReportManager for crashes and caught exceptions: its own thread, spill directory, last
 * report time and api path, with sends paced by a RateLimiter.
 */
public class ExceptionReportManager extends ReportManager {

    private static ExceptionReportManager instance;
    private final RateLimiter rateLimiter;

    /**
     * Only the first caller's context and limiter are kept.
     */
    public static synchronized ExceptionReportManager getInstance(Context ctx, RateLimiter limiter) {
        if (instance == null) {
            instance = new ExceptionReportManager(ctx, limiter);
        }
        return instance;
    }

    private ExceptionReportManager(Context ctx, RateLimiter limiter) {
        super(ctx);
        rateLimiter = limiter;
        lastReportTimeKey = "last_exception_report_time";
    }

    public boolean shouldReport(long ts) {
        return rateLimiter.tryAcquire(ts);
    }

    @Override
    String getThreadName() {
        return "ExceptionReportThread";
    }

    @Override
    String getCacheDirName() {
        return "exception_cache";
    }

    @Override
    String getEventPath() {
        return "/api/v1/exception";
    }
}
