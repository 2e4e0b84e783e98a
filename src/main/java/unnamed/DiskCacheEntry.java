/*
 * Holds one key's state in a disk cache that stores valueCount values per key. For each value it
 * keeps a length and two file paths: a clean file named key.i and a dirty file named key.i.tmp in
 * the cache directory. The constructor derives every path up front. setLengths parses length text
 * back into lengths, and getLengthsString formats lengths the other way.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class DiskCacheEntry {
    final String key;

    /**
     * Lengths of this entry's files.
     */
    final long[] lengths;

    boolean readable;

    DiskCacheEditor currentEditor;

    long sequenceNumber;

    final DiskCache journal;

    File[] cleanFiles;
    File[] dirtyFiles;

    DiskCacheEntry(DiskCache cache, String key) {
        this.journal = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];

        // The builder keeps the prefix key plus '.'; each pass appends the index, then .tmp, then
        // trims back to the prefix. For key "a" and valueCount 2 this gives a.0, a.0.tmp, a.1 and
        // a.1.tmp.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < cache.valueCount; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    public String getLengthsString() throws IOException {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            // Each length gets a leading space, so {10, 20} becomes " 10 20". An empty lengths
            // array yields an empty string.
            result.append(' ').append(size);
        }
        return result.toString();
    }

    /**
     * Set lengths using decimal numbers like "10123".
     */
    private void setLengths(String[] strings) throws IOException {
        // A wrong count or any non-numeric entry is reported as an IOException that lists the
        // strings.
        if (strings.length != journal.valueCount) {
            throw invalidLengths(strings);
        }

        try {
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw invalidLengths(strings);
        }
    }

    private IOException invalidLengths(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + java.util.Arrays.toString(strings));
    }

    public File getCleanFile(int i) {
        return cleanFiles[i];
    }

    public File getDirtyFile(int i) {
        return dirtyFiles[i];
    }
}
