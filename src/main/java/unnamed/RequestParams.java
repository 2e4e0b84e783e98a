package unnamed;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one NetworkRequest, in the order they were put: sent as the URL's query or,
 * for a POST, as a form (NetworkRequest.buildEntity). A request body set as an entity is sent
 * instead of the form.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private HttpEntity entity;

    public void putAll(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean hasEntity() {
        return entity != null;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    /**
     * The url with the parameters added to its query, UTF-8 encoded; the url itself when there
     * are none.
     */
    public String appendToUrl(String url) {
        if (params.isEmpty()) {
            return url;
        }
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        String query = URLEncodedUtils.format(list, "UTF-8");
        if (!url.contains("?")) {
            return url + "?" + query;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + "&" + query;
    }
}
