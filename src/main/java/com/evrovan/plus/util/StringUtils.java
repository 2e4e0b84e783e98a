package com.evrovan.plus.util;

import java.util.Locale;
import java.util.Random;

/**
 * String utils.
 *
 */
public class StringUtils {

    /**
     * Generate a random string of numbers, lower and upper case letters.
     *
     * @return random string
     */
    public static String randomString(int size) {
        final String seeds = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder builder = new StringBuilder();
        // Each call gets its own distinct seed. A size
        // of zero or less returns "".
        Random random = new Random();
        while (size-- > 0) {
            int i = random.nextInt(seeds.length());
            builder.append(seeds.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Generate a hex string out of byte array.
     */
    public static String toHex(byte[] bytes) {
        return toHexSeparated(bytes, false, "");
    }

    /**
     * Generate a hex string out of byte array. Allows you to set
     * which separation to insert between elements and if the hexstring
     * should be lowercase or uppercase. The separator will not
     * be added after the last element.
     */
    public static String toHexSeparated(byte[] bytes, boolean uppercase, String separator) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes, and keeping the last two characters fixes
            // both cases. For example, -1 gives "ffffffff", which becomes "ff", and 5 gives "005",
            // which becomes "05".
            String hex = "00" + Integer.toHexString(bytes[i]);
            hex = hex.substring(hex.length() - 2);
            if (uppercase) {
                hex = hex.toUpperCase(Locale.US);
            }
            builder.append(hex);
            // No separator after the last byte. An empty array gives "", while a null array
            // throws.
            if (i < bytes.length - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

}
