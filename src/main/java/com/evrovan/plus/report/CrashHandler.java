/*
 * Catches uncaught exceptions for the process, turns each into a crash report stored through
 * ExceptionStore, and then passes the exception on to the handler that was installed before.
 * getInstance keeps a single instance. Its constructor starts an ExWorker thread and registers
 * itself as the default handler. Stored reports are sent later: scheduleReport posts a
 * CrashReportTask to the worker thread, and that task moves stored records into the report
 * manager.
 */
package com.evrovan.plus.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.evrovan.plus.SogouPlus;
import com.evrovan.plus.model.CrashReport;
import com.evrovan.plus.util.ContextInfo;
import com.evrovan.plus.util.Logger;
import com.evrovan.plus.util.Task;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getCanonicalName();
    ExceptionReportManager reportManager;
    ExceptionStore exceptionStore;

    private static CrashHandler instance;
    private Context context;
    private java.lang.Thread.UncaughtExceptionHandler defaultHandler;

    Handler handler = null;
    Task reportTask = new CrashReportTask(this);

    /**
     * Upper bound on the records one CrashReportTask run takes from the store; the rest wait for
     * the next run.
     */
    static int maxReportCount = 5;
    private static int maxLength = 512;

    public static synchronized CrashHandler getInstance(Context ctx) {
        if (instance == null) {
            instance = new CrashHandler(ctx);
        }
        return instance;
    }

    private RateLimiter rateLimiter = new CrashRateLimiter(this);

    private CrashHandler(Context ctx) {
        context = ctx;
        reportManager = ExceptionReportManager.getInstance(ctx, rateLimiter);
        exceptionStore = new ExceptionStore(ctx);

        HandlerThread workerThread = new HandlerThread("ExWorker");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());

        // The default is replaced only when it is not already this object, and the previous
        // handler (possibly null) is saved for chaining.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Prints the exception and, when the root cause is a different object, the root cause too,
     * into one string. It returns null for a null exception or when writing fails before the
     * string is taken.
     */
    private static String formatStackTrace(Throwable e, Throwable cause) {
        String trace = null;
        if (e == null) {
            return null;
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            if (cause != e) {
                cause.printStackTrace(pw);
            }
            trace = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return trace;
    }

    /**
     * Follows getCause links to the last throwable in the chain; an exception without a cause is
     * returned as is.
     */
    private static Throwable getRootCause(Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause;
    }

    private Map<String, ?> buildTraces(Thread thread, String ex, Map<Thread, StackTraceElement[]> threads) {
        Map<String, String> traces = new HashMap<String, String>();
        traces.put(thread.getName(), ex);
        return traces;
    }

    private Map<String, ?> buildDeviceInfo() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("network", ContextInfo.getNetworkType(context));
        info.put("osVer", ContextInfo.getInstance(context).getOsVer());
        info.put("api", ContextInfo.getInstance(context).getApi());
        info.put("kernel", ContextInfo.getInstance(context).getKernel());
        info.put("lang", ContextInfo.getInstance(context).getLang());
        info.put("country", ContextInfo.getInstance(context).getCountry());
        info.put("sdk", ContextInfo.getInstance(context).getSdk());
        Long[] ram = ContextInfo.getMemoryInfo();
        if (ram[1] != null)
            info.put("ram", ram[1]);
        Long[] rom = ContextInfo.getStorageInfo();
        if (rom[1] != null)
            info.put("rom", rom[1]);
        if (rom[3] != null)
            info.put("sdcard", rom[3]);
        return info;
    }

    private String getLogcat() {
        return null;
    }

    @Override
    public void uncaughtException(java.lang.Thread thread, Throwable ex) {
        recordException(thread, ex, Thread.getAllStackTraces(), System.currentTimeMillis());

        if (defaultHandler != null && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Both the collection switch and shouldReport must agree before a report run is queued on the
     * ExWorker thread.
     */
    public void scheduleReport(long ts) {
        if (SogouPlus.willCollectException() && reportManager.shouldReport(ts)) {
            handler.post(reportTask);
        }
    }

    /**
     * The catch keeps a failure while building the report from escaping the crash path; it is only
     * logged.
     */
    public void recordException(Thread thread, Throwable ex, Map<Thread, StackTraceElement[]> threads, long ts) {
        try {
            Throwable cause = getRootCause(ex);
            String trace = formatStackTrace(ex, cause);
            Logger.warn(TAG, "in uncaughtException, thread name is " + thread.getName()
                    + ", ex is " + trace);
            // The trace is logged even when collection is off; only building and storing the
            // report is skipped.
            if (!SogouPlus.willCollectException()) {
                return;
            }
            // The root cause's toString is the store key, so crashes with the same root class and
            // message are counted under one record.
            String id = cause.toString();
            CrashReport cr = new CrashReport();
            cr.id = id;
            cr.thread = String.format("%s#%s", ContextInfo.getProcessName(android.os.Process.myPid()), thread.getName());
            cr.traces = buildTraces(thread, trace, threads);
            cr.device = buildDeviceInfo();
            cr.logcat = getLogcat();
            cr.ts = ts;
            cr.appVer = ContextInfo.getInstance(context).getAppVer();

            exceptionStore.addException(cr);
        } catch (Exception e) {
            Logger.warn(TAG, "in uncaughtException, thread name is " + Thread.currentThread().getName() + ", ex is "
                    + formatStackTrace(e, getRootCause(e)));
        }
    }
}
