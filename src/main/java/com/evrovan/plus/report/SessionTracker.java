package com.evrovan.plus.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.plus.ReportStrategy;
import com.evrovan.plus.SogouPlus;
import com.evrovan.plus.model.ActivityInfo;
import com.evrovan.plus.model.Event;
import com.evrovan.plus.model.EventCounts;
import com.evrovan.plus.model.SessionReport;
import com.evrovan.plus.model.SessionTimes;
import com.evrovan.plus.util.ContextInfo;
import com.evrovan.plus.util.InfoFormatter;
import com.evrovan.plus.util.Logger;
import com.evrovan.plus.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns resumes, pauses and custom events into report events.
 * <p/>
 * A session opens at the first resume and ends once no activity has been resumed for longer than
 * the session timeout; it is then sent (type 1) with the time spent in each activity. Custom event
 * counts (type 3) are sent when the session ends or the hour ends, whichever comes first, and the
 * start times of the sessions of each hour (type 2) when the hour ends. The state is kept in
 * preferences, so a session left open when the process died is closed and sent at the next start.
 * All calls come from the SDK's single task thread.
 */
public class SessionTracker {

    private static final String TAG = SessionTracker.class.getCanonicalName();
    /**
     * Reports are counted in hours: 3600000 ms.
     */
    static final long PERIOD = 60 * 60 * 1000L;

    static final int TYPE_SESSION = 1;
    static final int TYPE_SESSION_TIMES = 2;
    static final int TYPE_EVENT_COUNTS = 3;

    private static SessionTracker instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final ReportManager reportManager;

    /**
     * The open session, or null between sessions. Its duration runs to the last pause.
     */
    private SessionReport session;
    private long lastSessionEnd;
    private EventCounts eventCounts;
    private SessionTimes sessionTimes;
    private long periodEnd;
    /**
     * The activity resumed now and since when; null while none is. Kept in memory only.
     */
    private String resumedActivity;
    private long resumeTime;
    private boolean eventsAdded;

    /**
     * Only the first caller's context is kept.
     */
    public static synchronized SessionTracker getInstance(Context ctx) {
        if (instance == null) {
            instance = new SessionTracker(ctx);
        }
        return instance;
    }

    private SessionTracker(Context ctx) {
        context = ctx;
        prefs = PreferenceStore.getPreferences(ctx, "SOGOUPLUS_SESSION");
        reportManager = ReportManager.getInstance(ctx);
        session = InfoFormatter.fromJson(prefs.getString("session", ""), SessionReport.class);
        eventCounts = InfoFormatter.fromJson(prefs.getString("eventCounts", ""), EventCounts.class);
        if (eventCounts == null || eventCounts.counts == null) {
            eventCounts = newEventCounts();
        }
        sessionTimes = InfoFormatter.fromJson(prefs.getString("sessionTimes", ""), SessionTimes.class);
        if (sessionTimes == null || sessionTimes.active == null) {
            sessionTimes = newSessionTimes();
        }
        periodEnd = prefs.getLong("periodEnd", 0);
        lastSessionEnd = prefs.getLong("lastSessionEnd", 0);
    }

    /**
     * The end of the hour that holds ts, e.g. 7200000 for any ts from 3600000 to 7199999.
     */
    public static long getPeriodEnd(long ts) {
        return (ts / PERIOD + 1) * PERIOD;
    }

    /**
     * Closes the open session if it has timed out, and the hour if time is past it.
     */
    public synchronized void updateSession(Context ctx, long time) {
        boolean changed = false;
        if (session != null && resumedActivity == null
                && time - lastActive() > SogouPlus.getSessionTimeout()) {
            closeSession(time);
            changed = true;
        }
        if (time >= periodEnd) {
            if (!sessionTimes.active.isEmpty()) {
                addEvent(TYPE_SESSION_TIMES, time, sessionTimes);
                sessionTimes = newSessionTimes();
            }
            flushEventCounts(time);
            periodEnd = getPeriodEnd(time);
            changed = true;
        }
        // Only a change is saved here; the resume, pause or event that follows saves its own.
        if (changed) {
            save();
        }
    }

    public synchronized void onResume(Context ctx, long time) {
        if (session == null) {
            session = new SessionReport();
            session.start = time;
            session.duration = 0L;
            session.interval = lastSessionEnd > 0 ? time - lastSessionEnd : null;
            session.activities = new ArrayList<ActivityInfo>();
            sessionTimes.active.add(time);
            Logger.debug(TAG, "new session at " + time);
        }
        resumedActivity = ctx.getClass().getName();
        resumeTime = time;
        save();
        report(time);
    }

    public synchronized void onPause(Context ctx, long time) {
        if (session == null) {
            return;
        }
        String name = ctx.getClass().getName();
        if (name.equals(resumedActivity)) {
            session.activities.add(new ActivityInfo(name, time - resumeTime));
            resumedActivity = null;
        }
        session.duration = Math.max(session.duration, time - session.start);
        save();
        report(time);
    }

    public synchronized void onEvent(Context ctx, String eventId, long time) {
        if (eventCounts.counts.isEmpty()) {
            eventCounts.start = time;
        }
        Integer count = eventCounts.counts.get(eventId);
        eventCounts.counts.put(eventId, count != null ? count + 1 : 1);
        save();
        report(time);
    }

    private long lastActive() {
        return session.start + session.duration;
    }

    private void closeSession(long time) {
        Logger.debug(TAG, "session of " + session.start + " ended, duration " + session.duration);
        addEvent(TYPE_SESSION, time, session);
        flushEventCounts(time);
        lastSessionEnd = lastActive();
        session = null;
    }

    private void flushEventCounts(long time) {
        if (!eventCounts.counts.isEmpty()) {
            addEvent(TYPE_EVENT_COUNTS, time, eventCounts);
            eventCounts = newEventCounts();
        }
    }

    private void addEvent(int type, long time, Object data) {
        reportManager.addEvent(new Event(type, time, ContextInfo.getInstance(context).getAppVer(), data));
        eventsAdded = true;
    }

    /**
     * REALTIME sends new events at once. Otherwise a report goes out when the report interval is
     * due (the first time at app start), which also sends the events spilled to files.
     */
    private void report(long time) {
        if (eventsAdded && SogouPlus.getReportStrategy(context) == ReportStrategy.REALTIME) {
            reportManager.triggerReport();
        } else {
            reportManager.reportIfDue(time);
        }
        eventsAdded = false;
    }

    private void save() {
        SharedPreferences.Editor edit = prefs.edit();
        if (session != null) {
            edit.putString("session", InfoFormatter.toJson(session));
        } else {
            edit.remove("session");
        }
        edit.putString("eventCounts", InfoFormatter.toJson(eventCounts));
        edit.putString("sessionTimes", InfoFormatter.toJson(sessionTimes));
        edit.putLong("periodEnd", periodEnd);
        edit.putLong("lastSessionEnd", lastSessionEnd);
        edit.commit();
    }

    private static EventCounts newEventCounts() {
        EventCounts counts = new EventCounts();
        counts.counts = new HashMap<String, Integer>();
        return counts;
    }

    private static SessionTimes newSessionTimes() {
        SessionTimes times = new SessionTimes();
        times.active = new ArrayList<Long>();
        return times;
    }
}
