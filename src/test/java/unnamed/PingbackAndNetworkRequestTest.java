package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evrovan.shouyougamecenter.AppHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Page and event pingbacks, and NetworkRequest through BackgroundTask. */
@RunWith(RobolectricTestRunner.class)
public class PingbackAndNetworkRequestTest {
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void eventPageAndAppDurationPingbacksArriveWithTheirQuery() throws Exception {
        int mark = AppHost.server().pingbacks().size();
        Activity home = AppHost.launch();
        // HomeActivity's own event (3240) on its start.
        AppHost.waitFor(() -> pingback(mark, "3", "3240") != null);
        assertEquals("main", pingback(mark, "3", "3240").get("ch"));
        // Leaving the home page sends its page pingback (HomeActivity is page 7000) with its times.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        AppHost.waitFor(() -> pingback(mark, "5", "7000") != null);
        JsonObject times = JsonParser.parseString(pingback(mark, "5", "7000").get("content")).getAsJsonObject();
        assertEquals(times.get("end").getAsLong() - times.get("start").getAsLong(), times.get("dur").getAsLong());
        // Back after more than 30 s away: the time the app was used, up to leaving, is sent (8000).
        int left = AppHost.server().pingbacks().size();
        for (int i = 0; i < 7; i++) {
            AppHost.idle(4600);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppHost.waitFor(() -> pingback(left, "5", "8000") != null);
        assertTrue(Long.parseLong(pingback(left, "5", "8000").get("content")) >= times.get("dur").getAsLong());
    }

    @Test
    public void postReachesTheServerAndCallsBackOnTheMainThread() throws Exception {
        AppHost.launch();
        Object[] result = post(AppHost.server().baseUrl() + "/web/sendsms", "13900007777");
        assertEquals(200, result[0]);
        assertEquals(0, JsonParser.parseString((String) result[1]).getAsJsonObject().get("status").getAsInt());
        assertEquals(true, result[2]);
        assertTrue(AppHost.server().lastSmsCode("13900007777") != null);
    }

    @Test
    public void postToNoServerCallsBackWithTheRequestError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = AppHost.server().baseUrl().replaceFirst(":\\d+$", ":" + port) + "/web/sendsms";
        Object[] result = post(url, "13900008888");
        assertEquals(-13, result[0]);
        assertEquals(true, result[2]);
    }

    /** A form POST in NetworkRequest's pool mode; its code, body and whether it came on the main thread. */
    private static Object[] post(String url, String mobile) throws Exception {
        Object[] result = new Object[3];
        NetworkRequest request = new NetworkRequest(0, 11, url, (code, body) -> {
            result[0] = code;
            result[1] = body;
            result[2] = Looper.myLooper() == Looper.getMainLooper();
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("mobile", mobile);
        request.addPostParams(params);
        request.execute();
        AppHost.waitFor(() -> result[2] != null);
        return result;
    }

    /** The first pingback of this type and id that arrived after the first mark ones; null if none. */
    private static Map<String, String> pingback(int mark, String type, String id) {
        List<Map<String, String>> all = AppHost.server().pingbacks();
        for (Map<String, String> p : all.subList(mark, all.size())) {
            if (type.equals(p.get("eventType")) && id.equals(p.get("eventId"))) {
                return p;
            }
        }
        return null;
    }
}
