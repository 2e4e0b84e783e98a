/*
 * One analytics event ready to send, carrying an event type, id, content and timestamp. It exposes
 * these as request headers plus a URL for the sender. Device details are read once at class load
 * and shared by all records.
 */
package unnamed;

import android.text.TextUtils;

import com.evrovan.shouyougamecenter.manager.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class PingbackRecord extends PingbackBase implements RequestInfo {

    private static final String os = DeviceInfo.getInstance().getOsVersion();
    private static final String channel = DeviceInfo.getInstance().getChannel();
    private static final String deviceId = DeviceInfo.getInstance().getDeviceId();
    private static final String model = DeviceInfo.getInstance().getModel();

    private final int eventId;
    private final long timestamp;
    private final String content;

    /**
     * @param eventType stat type
     * @param eventId   stat code
     * @param content   stat content
     * @param time      stat time when the event occurred
     */
    public PingbackRecord(int eventType, int eventId, String content, long time) {
        // Category is always 0 for these records, so dispatch always hands them to PingbackSender.
        super(0, eventType);
        this.eventId = eventId;
        this.content = content;
        this.timestamp = resolveTime(time);
    }

    private long resolveTime(long time) {
        // A zero or negative time is replaced by the current clock, so 0 becomes now and the ts
        // header never carries a non-positive value.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        return time;
    }

    public void dispatch() {
        if (super.getCategory() == 0) {
            PingbackSender.send(this);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call. content is added only when non-empty, so empty or null
        // content sends no content header.
        Map<String, String> headers = new HashMap<>();

        headers.put("os", os);
        headers.put("ch", channel);
        headers.put("hallVersion", "2.0.0");

        headers.put("deviceId", deviceId);
        headers.put("ts", Long.toString(timestamp));

        headers.put("eventType", Integer.toString(getEventType()));
        headers.put("eventId", Integer.toString(eventId));

        headers.put("reqVer", Integer.toString(1));
        headers.put("model", model);

        headers.put("uigs_productid", "shouyou");
        headers.put("productid", "mobilewan_hall");
        headers.put("ptype", "mobilewan_hall");

        if (!TextUtils.isEmpty(content)) {
            headers.put("content", content);
        }
        return headers;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getUrl() {
        // The server base comes from the app.server system property, with a built-in default, and
        // the pv.gif path is appended.
        return System.getProperty("app.server", "http://pingback.example") + "/pv.gif";
    }

}
