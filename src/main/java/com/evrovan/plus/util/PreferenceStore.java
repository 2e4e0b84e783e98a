/*
 * Opens private SharedPreferences files by name, using SOGOUPLUS as the default file, and offers
 * single-key writes to that default file.
 */
package com.evrovan.plus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences. Every write is committed at once.
 */
public class PreferenceStore {

    private static final String NAME = "SOGOUPLUS";

    public static SharedPreferences getPreferences(Context context) {
        return getPreferences(context, NAME);
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context context) {
        // Each call returns a new editor, so changes made on it are kept only if that same editor
        // is committed.
        return getPreferences(context).edit();
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is discarded.
        edit(context).putString(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        edit(context).putLong(key, value).commit();
    }

    public static void remove(Context context, String key) {
        edit(context).remove(key).commit();
    }
}
