/*
 * Scans a FileCacheManager's directory once, recording each file's last-modified time in the
 * manager's map, then publishes the summed size and file count to its shared counters.
 */
package com.evrovan.shouyougamecenter.utils;

import java.io.File;

class CacheInitTask implements Runnable {
    final FileCacheManager cache;

    CacheInitTask(FileCacheManager cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        File[] files = cache.directory.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and the counters are
        // then left unchanged.
        if (files == null) {
            return;
        }
        int totalSize = 0;
        int fileCount = 0;
        File[] fileArray = files;
        int length = fileArray.length;

        for (int i = 0; i < length; ++i) {
            File file = fileArray[i];
            totalSize = (int) ((long) totalSize + cache.fileSize(file));
            ++fileCount;
            cache.fileTimes.put(file, file.lastModified());
        }

        // The counters are set only after the loop, so readers see them change once rather than
        // file by file.
        cache.totalSize.set((long) totalSize);
        cache.fileCount.set(fileCount);
    }
}
