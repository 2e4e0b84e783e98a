package unnamed;

import java.io.File;

/** A snapshot of the values for an entry. */
public final class CacheSnapshot {
  /**
   * files and lengths are kept as the same arrays that were passed in, not copies.
   */
  final DiskCache cache;
  private final String key;
  private final long sequenceNumber;
  private final File[] files;
  private final long[] lengths;

  CacheSnapshot(DiskCache cache, String key, long sequenceNumber, File[] files, long[] lengths) {
    this.cache = cache;
    this.key = key;
    this.sequenceNumber = sequenceNumber;
    this.files = files;
    this.lengths = lengths;
  }

  /**
   * Returns the cache file at {@code index}.
   */
  public File getFile(int index) {

    // index must lie within files, or this throws ArrayIndexOutOfBoundsException.
    return files[index];
  }


}
