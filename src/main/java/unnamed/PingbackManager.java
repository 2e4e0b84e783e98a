/*
 * Static entry point for analytics pingbacks. Events, activity start and stop, and page timings
 * become PingbackTask or AppDurationTask jobs posted to one background handler thread, which runs
 * them one at a time in posting order. Page start times live in a bounded map shared by callers on
 * any thread, so every access to it is synchronized.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evrovan.shouyougamecenter.bean.PageEventContent;

import java.util.Map;

public final class PingbackManager {
    private static final Map<String, Long> pageStartTimes = new PageStartCache();

    static final HandlerThread workerThread = new HandlerThread("pbworker", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    static Handler handler = createWorkerHandler();

    private static Handler createWorkerHandler() {
        // getLooper returns null for a thread that was never started, so start must come first.
        workerThread.start();
        return new Handler(workerThread.getLooper());
    }

    public static void reportEvent(int eventType, int eventId, String eventContent) {
        handler.post(new PingbackTask(new PingbackRecord(eventType, eventId, eventContent, System.currentTimeMillis())));
    }

    public static void onActivityStart(Activity activity) {
        if (activity != null) {
            handler.post(new AppDurationTask(System.currentTimeMillis(), true));
        }
    }

    public static void onActivityStop(Activity activity) {
        if (activity != null) {
            handler.post(new AppDurationTask(System.currentTimeMillis(), false));
        }
    }

    public static void onPageStart(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            synchronized (pageStartTimes) {
                pageStartTimes.put(tag, System.currentTimeMillis());
            }
        }
    }

    /**
     * The start time is removed, so a second onPageEnd for the same tag returns early, and tags
     * without a positive event id in ActivityCodes are dropped. Example: a start at 10,000 and an
     * end at 25,000 send a type 5 record holding both times as JSON.
     */
    public static void onPageEnd(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            Long startTime = null;
            synchronized (pageStartTimes) {
                startTime = pageStartTimes.remove(tag);
            }
            if (startTime == null) {
                return;
            }
            final int eventId = getPageEventId(tag);
            if (eventId > 0) {
                long time = System.currentTimeMillis();
                PageEventContent pageEventContent = new PageEventContent(startTime, time);
                Gson gson = new Gson();
                handler.post(new PingbackTask(new PingbackRecord(5, eventId, gson.toJson(pageEventContent), System.currentTimeMillis())));
            }
        }
    }

    private static int getPageEventId(String tag) {
        Integer eventId = ActivityCodes.activityCodes.get(tag);
        if (eventId != null) {
            return eventId.intValue();
        }
        return -1;
    }

}
