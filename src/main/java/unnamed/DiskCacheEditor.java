package unnamed;

/**
 * Edits the values of one DiskCacheEntry; an entry has at most one editor at a time.
 */
final class DiskCacheEditor {
    final DiskCacheEntry entry;

    /**
     * Which values have been written in this edit; null once the entry is readable, since then
     * every value already exists.
     */
    final boolean[] written;

    DiskCacheEditor(DiskCacheEntry entry) {
        this.entry = entry;
        this.written = entry.readable ? null : new boolean[entry.journal.valueCount];
    }
}
