package com.evrovan.plus.model;

/**
 * One record sent to the event api. type says what data holds: 1 a finished session
 * (SessionReport), 2 the session starts of an hour (SessionTimes), 3 custom event counts
 * (EventCounts), 6 a crash or caught exception (CrashReport). ts is when the record was made.
 */
public class Event {
    public int type;
    public long ts;
    public String appVer;
    public Object data;

    public Event(int type, long ts, String appVer, Object data) {
        this.type = type;
        this.ts = ts;
        this.appVer = appVer;
        this.data = data;
    }
}
