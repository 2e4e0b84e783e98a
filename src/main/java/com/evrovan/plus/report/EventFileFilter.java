/*
 * Matches event spill files by their bare name only: any name beginning with sce_ and ending with
 * .dat is accepted, whatever the directory.
 */
package com.evrovan.plus.report;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the event files EventCache writes (sce_MILLIS.dat).
 */
class EventFileFilter implements FilenameFilter {
    final EventCache cache;

    EventFileFilter(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Both tests apply to the name alone, so even sce_.dat, with nothing between the two
        // parts, passes.
        return name.startsWith("sce_") && name.endsWith(".dat");
    }
}
