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
        this.directory = directory;
        this.valueCount = valueCount;
    }
}
