package com.evrovan.plus.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON for the SDK's data: request bodies, stored records and server responses.
 */
public class InfoFormatter {

    private static final String TAG = InfoFormatter.class.getCanonicalName();
    private static final Gson gson = new Gson();
    private static final Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Null for empty or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public static <T> T parse(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logger.warn(TAG, "error parsing json: " + e);
        }
        return null;
    }

    /**
     * Indented JSON, for the log.
     */
    public static String format(Object obj) {
        return prettyGson.toJson(obj);
    }
}
