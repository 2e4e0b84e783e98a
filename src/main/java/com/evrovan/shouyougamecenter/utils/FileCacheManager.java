/*
 * Tracks the files of one cache directory with their last-use times, and deletes the least
 * recently used ones when adding a file would pass the file-count or total-size limit. The
 * constructor starts a thread that runs CacheInitTask with this manager. fileFor maps a key to a
 * file named by the key's hashCode, touch refreshes that file's time, addFile accounts for a newly
 * written file and remove forgets and deletes it. The counters are atomics and the map is
 * synchronized, because calls can come from several threads.
 */
package com.evrovan.shouyougamecenter.utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 文件缓存，超出数量或大小限制时删除最久未使用的文件
 */
public class FileCacheManager {
    final FileCache listener;
    protected File directory;
    final Map<File, Long> fileTimes;

    private final long maxSize;
    private final int maxCount;
    final AtomicLong totalSize;
    final AtomicInteger fileCount;

    FileCacheManager(FileCache listener, File cacheDir, long maxCacheSize, int maxFileCount) {
        this.listener = listener;
        fileTimes = Collections.synchronizedMap(new HashMap<>());
        directory = cacheDir;
        maxSize = maxCacheSize;
        maxCount = maxFileCount;
        totalSize = new AtomicLong();
        fileCount = new AtomicInteger();
        startScan();
    }

    private void startScan() {
        new Thread(new CacheInitTask(this)).start();
    }

    void addFile(final File file) {
        // While one more file would pass maxCount, the oldest file is evicted and the size and
        // count are lowered; the count then goes up by one for the new file.
        for (int fileCount = FileCacheManager.this.fileCount.get(); fileCount + 1 > maxCount; fileCount = FileCacheManager.this.fileCount.addAndGet(-1)) {
            long size = evictOldest();
            totalSize.addAndGet(-size);
        }
        fileCount.addAndGet(1);
        long fileSize = fileSize(file);
        // Evicts until the new file fits under maxSize, and stops when the map is empty so an
        // oversized file is still added. Example: maxSize 100, total 90, new file 30; evicting a
        // 20-byte file gives 70, and 70 + 30 is not over 100, so the loop ends.
        for (long totalSize = FileCacheManager.this.totalSize.get(); totalSize + fileSize > maxSize && !fileTimes.isEmpty(); totalSize = FileCacheManager.this.totalSize
                .addAndGet(-evictOldest())) {
        }
        totalSize.addAndGet(fileSize);
        Long currentTime = System.currentTimeMillis();
        // The file's modified time and the map entry get the same timestamp.
        file.setLastModified(currentTime);
        fileTimes.put(file, currentTime);
    }

    File touch(String key) {
        File file = fileFor(key);
        Long currentTime = System.currentTimeMillis();
        file.setLastModified(currentTime);
        // A missing file gets no map entry, so it does not count against the limits.
        if (file.exists()) {
            fileTimes.put(file, currentTime);
        }
        return file;
    }

    File fileFor(String key) {
        // Keys with equal hashCode share one file.
        return new File(directory, String.valueOf(key.hashCode()));
    }

    final boolean remove(String key) {
        File file = fileFor(key);
        // Counters drop only for a tracked file; the file is deleted either way.
        if (fileTimes.remove(file) != null) {
            fileCount.addAndGet(-1);
            totalSize.addAndGet(-fileSize(file));
        }
        return file.delete();
    }

    private long evictOldest() {
        if (fileTimes.isEmpty()) {
            return 0L;
        }
        File minFile = null;
        Set<Map.Entry<File, Long>> set = fileTimes.entrySet();
        Iterator<Map.Entry<File, Long>> iterator;

        // A synchronized map's entry set must be iterated while holding the map's lock.
        synchronized (fileTimes) {
            Long minTime = null;
            for (iterator = set.iterator(); iterator.hasNext(); ) {
                Map.Entry<File, Long> entry = iterator.next();
                if (minFile == null) {
                    minFile = entry.getKey();
                    minTime = entry.getValue();
                } else {
                    Long modified = entry.getValue();
                    if (modified < minTime) {
                        minTime = modified;
                        minFile = entry.getKey();
                    }
                }
            }
        }

        long size = 0L;
        if (minFile != null) {
            // Size is read before deleting, since a deleted file's length is 0.
            size = fileSize(minFile);
            minFile.delete();
            fileTimes.remove(minFile);
        }
        return size;
    }

    long fileSize(File file) {
        return file.length();
    }
}
