/*
 * Keeps a list of event payload files in a directory under the app's files dir; the list is loaded
 * at construction and extended by save. Callers peek at the head, send it and release it, which
 * deletes the file. save writes a new sce_<millis>.dat file and appends it, so files from this run
 * follow those found on disk.
 */
package com.evrovan.plus.report;

import android.content.Context;

import com.evrovan.plus.util.FileUtil;
import com.evrovan.plus.util.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventCache {

    static final String TAG = EventCache.class.getCanonicalName();
    /**
     * Applied only when loading from disk; save does not trim the list.
     */
    private static final int MAX_CACHED = 10;
    private File cacheDir;
    private FilenameFilter fileFilter = new EventFileFilter(this);
    private List<CachedFile> cachedFiles;

    public EventCache(Context context, String dir) {
        cacheDir = new File(context.getFilesDir(), dir);
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            cacheDir.mkdir();
        }
        cachedFiles = loadCachedFiles();
    }

    private List<CachedFile> loadCachedFiles() {
        List<CachedFile> result = new ArrayList<CachedFile>();
        File[] files = cacheDir.listFiles(fileFilter);
        if (files != null && files.length > 0) {
            for (File f : files) {
                result.add(new CachedFile(f));
            }
            // Extra entries are deleted from the front of the list, in the order listFiles
            // returned them; with 13 files, the first 3 are removed.
            while (result.size() > MAX_CACHED) {
                result.get(0).file.delete();
                result.remove(0);
            }
        }
        Logger.debug(TAG, "load " + result.size() + " cached event files");
        return result;
    }

    public CachedFile peek() {
        if (cachedFiles.isEmpty()) {
            return null;
        }
        return cachedFiles.get(0);
    }

    public void release(CachedFile cf) {
        cf.file.delete();
        cachedFiles.remove(cf);
        Logger.debug(TAG, "release event " + cf.file.getName() + ", cached:" + cachedFiles.size());
    }

    public boolean save(byte[] data) {
        // Null or empty data is reported as saved without creating a file.
        if (data == null || data.length == 0) {
            return true;
        }
        String fileName = String.format(Locale.US, "%s%d.dat", "sce_", System.currentTimeMillis());
        File file = new File(cacheDir, fileName);
        try {
            FileUtil.write(file, data);
        } catch (Exception e) {
            Logger.debug(TAG, "error save file " + file.getAbsolutePath(), e);
            return false;
        }
        cachedFiles.add(new CachedFile(file, data));
        Logger.debug(TAG, "save event to " + fileName + ", total cache count: " + cachedFiles.size());
        return true;
    }

}
