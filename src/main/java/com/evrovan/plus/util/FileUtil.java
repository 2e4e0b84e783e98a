/*
 * Reads a whole file into memory and replaces a file's content. Both methods close their stream in
 * a finally block and pass any IOException on to the caller.
 */
package com.evrovan.plus.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file reads and writes.
 */
public class FileUtil {

    public static byte[] read(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int l;
            // Copies in 4 KB chunks until read returns -1; an empty file gives an empty array.
            while ((l = is.read(buf)) != -1) {
                baos.write(buf, 0, l);
            }
            return baos.toByteArray();
        } finally {
            is.close();
        }
    }

    /**
     * Replaces the file's content.
     */
    public static void write(File file, byte[] data) throws IOException {
        // Opening the stream creates a missing file and truncates an existing one, so the old
        // content is gone even if the write then fails.
        OutputStream os = new FileOutputStream(file);
        try {
            os.write(data);
            os.flush();
        } finally {
            os.close();
        }
    }
}
