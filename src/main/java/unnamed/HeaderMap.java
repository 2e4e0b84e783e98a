package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers NetworkRequest adds to every request it sends, in the order they were put.
 */
public class HeaderMap {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        headers.put(key, value);
    }

    public void putAll(Map<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
