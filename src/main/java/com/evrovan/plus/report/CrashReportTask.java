/*
 * Runs on the crash worker thread. It takes up to maxReportCount stored crash reports, wraps each
 * in an Event queued in the report manager, then asks for one report run.
 */
package com.evrovan.plus.report;

import com.evrovan.plus.model.Event;
import com.evrovan.plus.model.CrashReport;
import com.evrovan.plus.util.Task;

import java.util.List;

class CrashReportTask extends Task {
    final CrashHandler crashHandler;

    CrashReportTask(CrashHandler handler) {
        crashHandler = handler;
    }

    @Override
    public void perform() {
        long ts = System.currentTimeMillis();
        List<CrashReport> ces = crashHandler.exceptionStore.takeRecords(CrashHandler.maxReportCount);
        if (ces.size() > 0) {
            for (int i = 0; i < ces.size(); i++) {
                CrashReport ce = ces.get(i);
                // appVer and ts move off the report: appVer goes onto the Event, and this run's
                // time becomes the event time.
                String appVer = ce.appVer;
                ce.appVer = null;
                ce.ts = null;

                crashHandler.reportManager.addEvent(new Event(6, ts, appVer, ce));
            }
            crashHandler.reportManager.triggerReport();
        }
    }
}
