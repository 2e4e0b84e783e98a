package com.evrovan.shouyougamecenter.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without letting a failure escape.
 */
class StreamCloser {
    /**
     * Closes the stream if it is non-null and prints any IOException instead of throwing it, so
     * finally blocks can call it.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
