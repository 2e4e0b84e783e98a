/*
 * Hashes bytes, or text encoded as UTF-8, with MD5 and returns lower-case hex.
 */
package com.evrovan.passportsdk.util;

import com.evrovan.plus.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5 {
    public static String hexdigest(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return StringUtils.toHex(digest.digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception only wraps a broken runtime
            // as an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    public static String hexdigest(String text) {
        try {
            return hexdigest(text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }
}
