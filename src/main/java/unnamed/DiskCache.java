package unnamed;

import java.io.File;

/**
 * The journal-backed disk cache that DiskCacheEntry and CacheSnapshot belong to: its directory
 * and the number of files (values) kept per key.
 */
final class DiskCache {
    final File directory;
    final int valueCount;

    DiskCache(File directory, int valueCount) {
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        this.directory = directory;
        this.valueCount = valueCount;
    }
}
