package unnamed;

import java.util.Map;

/**
 * Describes one outgoing request: whether to send it, its headers and its target URL.
 */
interface RequestInfo {

    boolean isEnabled();

    Map<String, String> getHeaders();

    String getUrl();
}
