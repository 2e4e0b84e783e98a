/*
 * Collects analytics events in memory, sends them as JSON to the event API from one worker thread,
 * and keeps unsent payloads on disk through EventCache. addEvent queues events. reportIfDue and
 * triggerReport post a ReportTask, which calls flushEvents and reschedules itself according to the
 * returned code. Before sending, sendWithRetry makes sure there is an udid from sign-up and a
 * token from sign-in, both kept in static fields and in preferences. The shared params map carries
 * the common request values and is rewritten by a fill method before each request.
 */
package com.evrovan.plus.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.evrovan.plus.SogouPlus;
import com.evrovan.plus.model.Event;
import com.evrovan.plus.model.Response;
import com.evrovan.plus.model.Identity;
import com.evrovan.plus.net.NetworkClient;
import com.evrovan.plus.util.ContextInfo;
import com.evrovan.plus.util.InfoFormatter;
import com.evrovan.plus.util.Logger;
import com.evrovan.plus.util.PreferenceStore;
import com.evrovan.plus.util.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportManager {

    private static final String TAG = ReportManager.class.getCanonicalName();
    private static String baseUrl = System.getProperty("app.server", "https://analytics.example");

    /**
     * Static and volatile, so every instance and thread sees the latest identity. Both are cleared
     * to null when the server rejects them and are tested with TextUtils.isEmpty, so null and
     * empty both mean missing.
     */
    static volatile String udid;
    static volatile String token;
    // guards sign-up and sign-in; udid and token may be null
    private static final Object authLock = new Object();
    String lastReportTimeKey = "last_report_time";

    /**
     * One hour, 3,600,000 ms; reportIfDue posts a run only once this much time has passed since
     * the last run started.
     */
    long reportInterval = 1 * 60 * 60 * 1000;  // 单位为毫秒

    long lastReportTime = 0;

    Context context;
    Handler handler;
    Map<String, String> params = new HashMap<String, String>();

    /**
     * The disk payload at the head of the queue; it is sent before any live events and replaced by
     * peek after each release.
     */
    private CachedFile cachedFile;
    private EventCache eventCache;
    private NetworkClient httpClient;

    /**
     * flushEvents swaps in a new list under pendingLock, so addEvent on other threads never
     * touches a list being sent.
     */
    private List<Event> pendingEvents = new ArrayList<Event>();
    private final Object pendingLock = new Object();

    private static ReportManager instance;

    public static synchronized ReportManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new ReportManager(ctx);
        }
        return instance;
    }

    public static String getUdid() {
        return udid;
    }

    Task reportTask = new ReportTask(this);

    /**
     * Any payload left on disk by an earlier run becomes cachedFile. Missing identity values read
     * as empty strings, so the first send signs up or signs in.
     */
    ReportManager(Context ctx) {
        HandlerThread workerThread = new HandlerThread(getThreadName());
        workerThread.start();
        workerThread.setPriority(Thread.MAX_PRIORITY);

        handler = new Handler(workerThread.getLooper());
        context = ctx;
        eventCache = new EventCache(ctx, getCacheDirName());
        cachedFile = eventCache.peek();
        httpClient = new NetworkClient(ctx);

        SharedPreferences prefs = PreferenceStore.getPreferences(ctx);
        udid = prefs.getString("sogouplus_udid", "");
        token = prefs.getString("sogouplus_token", "");

        params.put("appId", SogouPlus.getAppId());
        params.put("channel", SogouPlus.getChannel());
        params.put("osName", ContextInfo.getInstance(ctx).getOsName());
        params.put("appVer", ContextInfo.getInstance(ctx).getAppVer());
        params.put("sdk", ContextInfo.getInstance(ctx).getSdk());

        Logger.debug(TAG, String.format("init ReportManager, appId:%s, channel:%s, udId:%s, token:%s",
                SogouPlus.getAppId(), SogouPlus.getChannel(), udid, TextUtils.isEmpty(token) ? "" : "***"));
    }

    /**
     * Sign-up sends no udId or token, sign-in sends the udId without a token, and event sends
     * carry both; each sets a fresh ts.
     */
    void fillSignUpParams() {
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.remove("udId");
        params.put("uid", SogouPlus.getUserId());
        params.remove("token");
    }

    void fillSignInParams() {
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("udId", udid);
        params.put("uid", SogouPlus.getUserId());
        params.remove("token");
    }

    void fillEventParams() {
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("udId", udid);
        params.put("uid", SogouPlus.getUserId());
        params.put("token", token);
    }

    /**
     * Returns 4 only when the response carries both an udId and a token, which are then stored in
     * memory and preferences; any other outcome returns 0 and leaves them unchanged.
     */
    private int signUp() {
        fillSignUpParams();
        byte[] data = InfoFormatter.toJson(ContextInfo.getInstance(context)).getBytes();
        Type responseType = new SignUpResponseType(this).getType();
        Response response = (Response) httpClient.postAndParse(baseUrl + "/api/v1/signup", params, data, responseType);
        if (response == null) {
            Logger.warn(TAG, "not valid response for signup");
            return 0;
        }
        if (response.isFail()) {
            Logger.warn(TAG, "signup failed. " + response.getError());
            return 0;
        }
        if (TextUtils.isEmpty(((Identity) response.getData()).getUdId())
                || TextUtils.isEmpty(((Identity) response.getData()).getToken())) {
            Logger.warn(TAG, "udId or token empty for signup");
            return 0;
        }
        udid = ((Identity) response.getData()).getUdId();
        token = ((Identity) response.getData()).getToken();
        SharedPreferences.Editor edit = PreferenceStore.getPreferences(context).edit();
        edit.putString("sogouplus_udid", udid);
        edit.putString("sogouplus_token", token);
        edit.commit();
        return 4;
    }

    private int signIn() {
        fillSignInParams();
        byte[] data = InfoFormatter.toJson(ContextInfo.getInstance(context)).getBytes();
        Type responseType = new SignInResponseType(this).getType();
        Response response = (Response) httpClient.postAndParse(baseUrl + "/api/v1/signin", params, data, responseType);
        if (response == null) {
            Logger.warn(TAG, "not valid response for signin");
            return 0;
        }
        // A not-found answer means the stored udid is unknown, so it is cleared and 1 makes
        // sendWithRetry sign up on its next pass.
        if (response.isNotFound()) {
            Logger.warn(TAG, "device not exists. try to signup");
            udid = null;
            PreferenceStore.edit(context).remove("sogouplus_udid").commit();
            return 1;
        }
        if (response.isFail()) {
            Logger.warn(TAG, "signin failed. " + response.getError());
            return 0;
        }
        token = ((Identity) response.getData()).getToken();
        if (TextUtils.isEmpty(token)) {
            Logger.warn(TAG, "token in signin response empty");
            return 0;
        }
        PreferenceStore.putString(context, "sogouplus_token", token);
        return 4;
    }

    /**
     * Returns 4 on success and 0 on a plain failure. It returns 1 after clearing what the server
     * rejected: the token when unauthorized, both udid and token when not found.
     */
    private int sendEvents(byte[] events) {
        fillEventParams();
        Type responseType = new EventResponseType(this).getType();
        Response response = (Response) httpClient.postAndParse(baseUrl + getEventPath(), params, events, responseType);
        if (response == null) {
            Logger.warn(TAG, "not valid response for send event");
            return 0;
        }
        if (response.isFail()) {
            Logger.warn(TAG, "error sent to event api. " + response.getError());
            if (response.isUnauthorized()) {
                Logger.debug(TAG, "token expired, try signin");
                token = null;
                PreferenceStore.remove(context, "sogouplus_token");
                return 1;
            } else if (response.isNotFound()) {
                Logger.debug(TAG, "udid not found, try signup");
                udid = null;
                token = null;
                PreferenceStore.edit(context).remove("sogouplus_udid").remove("sogouplus_token").commit();
                return 1;
            } else {
                return 0;
            }
        }
        return 4;
    }

    /**
     * Each flag allows one sign-up or one sign-in per call. For example, an expired token makes
     * sendEvents return 1, so the loop signs in and sends again; if that send is also
     * unauthorized, the empty token with retriedForToken set ends the loop. The result is
     * therefore only 4 or 0.
     */
    private int sendWithRetry(byte[] events) {
        boolean retriedForDevice = false;
        boolean retriedForToken = false;

        do {
            if (TextUtils.isEmpty(udid)) {
                if (retriedForDevice) {
                    break;
                }
                // Checked again inside the lock because another thread may have signed up while
                // this one waited; in that case no flag is set.
                synchronized (authLock) {
                    if (TextUtils.isEmpty(udid)) {
                        if (signUp() == 4) {
                            retriedForDevice = true;
                        } else {
                            break;
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(token)) {
                if (retriedForToken) {
                    break;
                }
                synchronized (authLock) {
                    if (TextUtils.isEmpty(token)) {
                        int r = signIn();
                        if (r == 1) {
                            retriedForToken = true;
                            continue;
                        } else if (r == 4) {
                            retriedForToken = true;
                        } else {
                            break;
                        }
                    }
                }
            }

            int r = sendEvents(events);
            if (r == 1) {
                continue;
            }
            return r;
        } while (true);

        return 0;
    }

    /**
     * 发送缓存和待发送的数据.
     * 逻辑:
     * 1. 发送需要延迟发送的已经落盘的缓存数据
     * 2. 缓存尝试发送失败, 提前返回
     * 3. 缓存发送完毕, 或者没有缓存, 发送实时数据
     * 4. 实时数据发送失败, 保存到缓存
     */
    final int flushEvents() {
        List<Event> events = null;
        // Takes all pending events at once; events added later wait for the next flush.
        synchronized (pendingLock) {
            if (!pendingEvents.isEmpty()) {
                events = pendingEvents;
                pendingEvents = new ArrayList<Event>();
            }
        }

        // With no network the live events go to disk, and 0 ends the ReportTask cycle until a run
        // is posted again.
        if (!httpClient.isNetworkAvailable()) {
            Logger.warn(TAG, "network not ok");
            cacheEvents(events);
            if (cachedFile == null) {
                cachedFile = eventCache.peek();
            }
            return 0;
        }

        byte[] data = null;
        String source;
        // A disk payload goes first; the live events are then not sent now but saved to disk
        // behind it.
        if (cachedFile != null) {
            data = cachedFile.getData();
            // The unreadable file is released. The live events are saved and 1 makes ReportTask
            // retry in 10 s.
            if (data == null) {
                eventCache.release(cachedFile);
                cachedFile = eventCache.peek();
                cacheEvents(events);
                return 1;
            }
            Logger.debug(TAG, "send event@" + cachedFile.getFileName());
        } else {
            if (events == null || events.isEmpty()) {
                Logger.debug(TAG, "no more events");
                return 2;
            }
            data = toJson(events).getBytes();
            source = "realtime";
            Logger.debug(TAG, "send event@" + source);
        }

        int r = sendWithRetry(data);
        // On failure the live events are saved to disk and the cached file is kept for a later
        // try; r is 0 here, which stops rescheduling.
        if (r != 4) {
            cacheEvents(events);
            if (cachedFile == null) {
                cachedFile = eventCache.peek();
            }
            return r;
        } else if (cachedFile != null) {
            cacheEvents(events);
            eventCache.release(cachedFile);
            cachedFile = eventCache.peek();
            return cachedFile != null? 3 : 2;
        } else {
            return 2;
        }
    }

    String toJson(List<Event> list) {
        return InfoFormatter.toJson(list);
    }

    void onFlushed() {}

    public void addEvent(Event event) {
        synchronized (pendingLock) {
            pendingEvents.add(event);
        }
    }

    /**
     * getThreadName, getCacheDirName and getEventPath are package-private and not final, so a
     * subclass can pick its own thread, cache directory and endpoint.
     */
    String getThreadName() {
        return "EventReportThread";
    }

    /**
     * Compares against the start of the last ReportTask run: with lastReportTime 10,000,000, a
     * timestamp of 13,600,000 or later posts a run. Since lastReportTime starts at 0, any
     * current-time timestamp posts the first run.
     */
    public void reportIfDue(long timestamp) {
        long lastReport = lastReportTime;
        if (lastReport + reportInterval <= timestamp) {
            handler.post(reportTask);
        }
    }

    /**
     * If the disk write fails, the events go back to the front of the pending list, so they are
     * tried first on the next flush.
     */
    void cacheEvents(List<Event> events) {
        if (events != null && !events.isEmpty()) {
            if (!eventCache.save(InfoFormatter.toJson(events).getBytes())) {
                synchronized (pendingLock) {
                    pendingEvents.addAll(0, events);
                }
                Logger.warn(TAG, "failed save events");
            }
        }
    }

    String getCacheDirName() {
        return "event_cache";
    }

    String getEventPath() {
        return "/api/v1/event";
    }

    public void triggerReport() {
        handler.post(reportTask);
    }
}
