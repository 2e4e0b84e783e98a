/*
 * Insertion-ordered map capped at 1000 entries; each put beyond that evicts the oldest entry.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final class PageStartCache extends LinkedHashMap<String, Long> {
    private static final long serialVersionUID = 1L;

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
        return size() > 1000;
    }
}
