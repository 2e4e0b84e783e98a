/*
 * Wraps one private preferences file that holds the account fields under fixed keys and the single
 * sign-on flag. writeMap stores values by their runtime type, and each read method expects the
 * type it was stored with. clearPrefs removes only the account keys.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The logged-in account as UserInfoManager saves it, which PassportService hands to other apps,
 * and whether single sign-on is enabled.
 */
public class UserInfoPreferences {
    private static final String PREFS_NAME = "passport_userinfo";
    private static final String KEY_SSO_ENABLE = "sso_enable";
    /**
     * These are the keys clearPrefs removes, and they match the keys the read methods use; the
     * single sign-on key is left out on purpose.
     */
    private static final String[] USER_KEYS = {"sgid", "userid", "uniqname", "avataurl", "gender", "accouttype", "infotime"};

    /**
     * Created on the first getInstance call and reused after that; only the application context of
     * the first caller is kept.
     */
    private static UserInfoPreferences instance;
    private final SharedPreferences prefs;

    private UserInfoPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserInfoPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoPreferences(context);
        }
        return instance;
    }

    /**
     * Stores each entry by its type: Integer, Long and Boolean as such, anything else as text.
     */
    public void writeMap(Map<String, Object> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // The stored type has to match the getter used later: gender written as an Integer
            // reads back through readGender, but gender written as a String makes getInt throw
            // ClassCastException.
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                // A null value goes through putString(null), which SharedPreferences treats as a
                // removal, so the reader falls back to its default.
                editor.putString(entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        // All entries are committed in one write, so a reader never sees only part of a saved
        // account.
        editor.commit();
    }

    /** Removes the account; the single sign-on setting stays. */
    public void clearPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }

    public String readSGid() {
        return prefs.getString("sgid", "");
    }

    public String readUserId() {
        return prefs.getString("userid", "");
    }

    public String readUniqName() {
        return prefs.getString("uniqname", "");
    }

    public String readAvataUrl() {
        return prefs.getString("avataurl", "");
    }

    public int readGender() {
        return prefs.getInt("gender", 0);
    }

    public String readAccountType() {
        return prefs.getString("accouttype", "");
    }

    /**
     * infotime has to be written as a Long; an Integer stored under this key makes getLong throw
     * ClassCastException.
     */
    public long readInfoTime() {
        return prefs.getLong("infotime", 0L);
    }

    public boolean readSSOEnable() {
        // Single sign-on counts as enabled until writeSSOEnable(false) is stored.
        return prefs.getBoolean(KEY_SSO_ENABLE, true);
    }

    public void writeSSOEnable(boolean enable) {
        prefs.edit().putBoolean(KEY_SSO_ENABLE, enable).commit();
    }
}
