/*
 * Package-private bridge that forwards every analytics call from Analytics to PingbackManager.
 * Page and activity start/stop calls pass through unchanged. Only logEvent does extra work: after
 * reporting, it writes the event code to the debug log.
 */
package unnamed;

import android.app.Activity;

import com.evrovan.shouyougamecenter.utils.Logger;

class AnalyticsImpl {

    /**
     * 上报事件Event接口
     *
     * @param type 事件类型
     * @param obj 事件Code
     * @param param 事件附加参数
     */
    public static void logEvent(int type, int obj, String param) {
        PingbackManager.reportEvent(type, obj, param);
        // Logging runs after the report call, so if reportEvent throws, no log line is written.
        Logger.debug("onEvent:" , ""+obj);
    }

    static void startPage(Activity context) {
        PingbackManager.onActivityStart(context);
    }

    static void endPage(Activity context) {
        PingbackManager.onActivityStop(context);
    }

    public static void logEventName(String ident) {
        PingbackManager.onPageStart(ident);
    }

    public static void logEventNameEnd(String ident) {
        PingbackManager.onPageEnd(ident);
    }
}
