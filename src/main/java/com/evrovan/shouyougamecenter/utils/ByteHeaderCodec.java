/*
 * Adds and reads a text header in front of cached bytes that records when they were written and
 * how many seconds they stay valid. The header is a 13-digit zero-padded millisecond timestamp, a
 * '-', the lifetime in seconds and one space, followed by the body. prependHeader writes it,
 * stripHeader returns the body and isExpired compares it with the clock. Data without a
 * recognisable header is returned unchanged and is never reported as expired.
 */
package com.evrovan.shouyougamecenter.utils;

class ByteHeaderCodec {

    static boolean isExpired(byte[] data) {
        String[] headers = parseHeader(data);
        if (headers == null) {
            return false;
        }
        if (headers.length != 2) {
            return false;
        }

        String time = headers[0];
        while (time.startsWith("0")) {
            time = time.substring(1, time.length());
        }
        long createMillis = Long.valueOf(time);
        long expired = Long.valueOf(headers[1]);
        // The lifetime is in seconds, so it is scaled by 1000; for example, the header
        // "1700000000000-60 " expires once the clock passes 1700000060000.
        return System.currentTimeMillis() > createMillis + expired * 1000;
    }

    static byte[] prependHeader(int expired, byte[] body) {
        byte[] head = buildTimestamp(expired).getBytes();
        byte[] result = new byte[head.length + body.length];
        System.arraycopy(head, 0, result, 0, head.length);
        System.arraycopy(body, 0, result, head.length, body.length);
        return result;
    }

    static byte[] stripHeader(byte[] data) {
        if (hasHeader(data)) {
            // The body starts right after the first space, which ends the header because the
            // digits and dash before it contain none.
            return copyRange(data, indexOf(data, ' ') + 1, data.length);
        } else {
            return data;
        }
    }

    private static boolean hasHeader(byte[] data) {
        // The dash must sit at index 13, right after the 13 timestamp digits, and a space must
        // come after index 14, so at least one lifetime digit is present; data of 15 bytes or
        // fewer counts as plain body.
        return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14;
    }

    private static String[] parseHeader(byte[] data) {
        if (hasHeader(data)) {
            String[] result = new String[2];
            result[0] = new String(copyRange(data, 0, 13));
            result[1] = new String(copyRange(data, 14, indexOf(data, ' ')));
            return result;
        }
        return null;
    }

    private static int indexOf(byte[] data, char ch) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == ch) return i;
        }
        return -1;
    }

    private static byte[] copyRange(byte[] data, int from, int to) {
        final int count = to - from;
        if (count < 0) throw new IllegalArgumentException(from + " > " + to);
        byte[] result = new byte[count];
        // Copies at most what remains in data; if the range runs past the end, the surplus bytes
        // of result stay zero.
        System.arraycopy(data, from, result, 0, Math.min(data.length - from, count));
        return result;
    }

    private static String buildTimestamp(int iAge) {
        String timestamp = System.currentTimeMillis() + "";
        // Padding to 13 digits keeps the dash at index 13, where hasHeader and parseHeader look
        // for it.
        while (timestamp.length() < 13) {
            timestamp = "0" + timestamp;
        }
        return timestamp + "-" + iAge + " ";
    }
}
