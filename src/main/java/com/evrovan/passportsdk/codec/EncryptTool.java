package com.evrovan.passportsdk.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The format of the package cache file that the apps using the SDK share on external storage:
 * one line, the comma-separated package list in UTF-8, Base64-encoded without line breaks.
 */
public class EncryptTool {

    /** Encodes the package list for the file. */
    public static String a(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes a line read from the file; null, or a line that is not Base64, gives null. */
    public static String b(String line) {
        if (line == null) {
            return null;
        }
        try {
            return new String(Base64.decode(line.trim(), Base64.NO_WRAP), "UTF-8");
        } catch (IllegalArgumentException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
