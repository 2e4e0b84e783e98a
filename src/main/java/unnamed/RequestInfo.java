package unnamed;

import java.util.Map;

/**
 * Describes one outgoing request: its fields (getHeaders), its target URL, and how the fields
 * travel (isEnabled: true as request headers, false in the URL's query, as a pingback's do).
 */
interface RequestInfo {

    boolean isEnabled();

    Map<String, String> getHeaders();

    String getUrl();
}
