/*
 * Singleton over the private "gamecenter_sp" SharedPreferences file, holding last pause time, last
 * app start time, device id and a "first" string. Each setter writes one key and calls apply,
 * which updates memory at once and writes to disk in the background; getters return 0 or an empty
 * string when the key is absent.
 */
package com.evrovan.shouyougamecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.shouyougamecenter.GameCenterApplication;

/**
 * Application preference
 */
public class AppPrefs {
    private final SharedPreferences prefs;

    /**
     * Needs GameCenterApplication's instance to exist already; callers reach the shared object
     * through getInstance.
     */
    AppPrefs() {
        prefs = GameCenterApplication.getInstance().getSharedPreferences(("gamecenter_sp"), Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance() {
        return SharedHelperHolder.sharedHelper;
    }

    public void setLastPauseTime(long time){
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_pause_time",time);
        edit.apply();
    }

    public long getLastPauseTime(){
        return prefs.getLong("last_pause_time",0l);
    }

    public void setLastAppStartTime(long time){
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_app_start_time",time);
        edit.apply();
    }

    public long getLastAppStartTime(){
        return prefs.getLong("last_app_start_time",0l);
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("device_id", deviceId);
        edit.apply();
    }

    public String getDeviceId() {
        return prefs.getString("device_id", "");
    }

    public void setFirst(String first) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("first", first);
        edit.apply();
    }

    public String getFirst() {
        return prefs.getString("first", "");
    }
}
