package com.evrovan.plus.report;

import com.evrovan.plus.util.PreferenceStore;
import com.evrovan.plus.util.Task;

/**
 * The hourly report cycle. It reposts itself while flushEvents reports more work.
 */
class ReportTask extends Task {
    final ReportManager reportManager;

    ReportTask(ReportManager mgr) {
        reportManager = mgr;
    }

    /**
     * 事件上报周期 (每小时):
     * <p/>
     * wait finish:
     * -> pendingEvents empty:
     * -> cached -> disk
     * -> has stray event:
     * 1. stray event send immediately
     * 1.1. stray event saved to disk on failure
     * -> no event: set last report time, nothing to do
     */
    @Override
    public void perform() {
        // Stamped before flushing, so a failed attempt still counts as the last report.
        reportManager.lastReportTime = System.currentTimeMillis();
        PreferenceStore.putLong(reportManager.context, reportManager.lastReportTimeKey, reportManager.lastReportTime);

        int r = reportManager.flushEvents();
        // Code 3, meaning more cache remains, reruns after 1 s, and code 1 after 10 s. Codes 0 and
        // 2 end the cycle.
        if (r != 2 && r != 0) {
            long delay = r != 3? 10 : 1;
            reportManager.handler.postDelayed(reportManager.reportTask, delay * 1000);
        } else {
            reportManager.onFlushed();
        }
    }
}
