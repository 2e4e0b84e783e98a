package unnamed;

import android.app.Activity;

/**
 * Public entry point for reporting. Every method forwards its arguments unchanged to
 * AnalyticsImpl.
 */
public class Analytics {
    /**
     * 该方法上报事件
     *
     * @param eventId           事件code
     */
    public static void logEventCode(int eventId) {
        // Reports with event type 3 and no extra parameter, exactly like logEventId.
        AnalyticsImpl.logEvent(3, eventId, null);
    }

    /**
     * 该方法上报事件
     *
     * @param eventId           事件Id
     */
    public static void logEventId(int eventId) {
        AnalyticsImpl.logEvent(3, eventId, null);
    }

    /**
     * 该方法用于跟踪Activity的启动
     *
     * @param context           Activity上下文
     */
    public static void startPage(Activity context) {
        AnalyticsImpl.startPage(context);
    }

    /**
     * 该方法用于跟踪Activity的退出
     *
     * @param context           Activity上下文
     */
    public static void endPage(Activity context) {
        AnalyticsImpl.endPage(context);
    }

    /**
     * 该方法用于记录页面开始
     *
     * @param ident
     */
    public static void logEventName(String ident) {
        // Pair each call with logEventNameEnd using the same ident.
        AnalyticsImpl.logEventName(ident);
    }

    /**
     * 该方法用于记录页面结束，同logEventName配合使用
     *
     * @param ident
     */
    public static void logEventNameEnd(String ident) {
        AnalyticsImpl.logEventNameEnd(ident);
    }



}
