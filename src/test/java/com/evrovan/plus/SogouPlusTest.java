/*
 * Tests the analytics library through what reaches the analytics endpoints of AppHost.server().
 * Every test resets through newProcess, directly or through report. That reset drains the
 * library's task queue and clears its static singletons and flags, so the next launch behaves like
 * a fresh process start. SharedPreferences and the files directory are not cleared, and the tests
 * rely on that to check reports kept until the next start. Requests are found by path and body
 * text with body, index and paths, polling with AppHost.waitFor because they arrive after the
 * calls return.
 */
package com.evrovan.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evrovan.plus.util.Task;
import com.evrovan.plus.util.TaskExecutor;
import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Analytics: SogouPlus sessions, events, caught exceptions and crashes, and ReportManager's rules. */
@RunWith(RobolectricTestRunner.class)
public class SogouPlusTest {
    /**
     * The Robolectric application, whose files directory and SharedPreferences outlive each
     * newProcess reset.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void sessionWithPageTimesAndEventCountsArriveAtTheNextStart() throws Exception {
        newProcess();
        Activity home = AppHost.launch();
        home.findViewById(R.id.iv_download).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Home is paused before the next screen is built, in the order a real switch between
        // activities gives.
        pause(home);
        Activity downloads = Robolectric.buildActivity(DownloadManagerActivity.class, next).setup().get();
        SogouPlus.onEvent(downloads, "open_downloads");
        // The 300 ms spent on the download screen is what the duration >= 300 check below relies
        // on.
        AppHost.idle(300);
        pause(downloads);
        // The app is gone for longer than the session timeout, then started again.
        newProcess();
        // The timeout is set after newProcess, which clears sessionTimeout; the 1200 ms idle and
        // the next launch then produce the upload checked below.
        SogouPlus.setSessionTimeout(1);
        AppHost.idle(1200);
        AppHost.launch();
        AppHost.waitFor(() -> body("/api/v1/event", "open_downloads") != null);
        JsonArray events = body("/api/v1/event", "open_downloads");
        // The first event, of type 1, is the session with a duration per activity; the second, of
        // type 3, holds the event counts, here one open_downloads.
        JsonObject session = events.get(0).getAsJsonObject();
        assertEquals(1, session.get("type").getAsInt());
        Map<String, Long> pages = new HashMap<>();
        for (JsonElement page : session.getAsJsonObject("data").getAsJsonArray("activities")) {
            pages.put(page.getAsJsonObject().get("name").getAsString(), page.getAsJsonObject().get("duration").getAsLong());
        }
        assertTrue(pages.containsKey(home.getClass().getName()));
        assertTrue(pages.get(DownloadManagerActivity.class.getName()) >= 300);
        JsonObject counts = events.get(1).getAsJsonObject();
        assertEquals(3, counts.get("type").getAsInt());
        assertEquals(1, counts.getAsJsonObject("data").getAsJsonObject("counts").get("open_downloads").getAsInt());
    }

    @Test
    public void caughtExceptionArrives() throws Exception {
        newProcess();
        AppHost.launch();
        SogouPlus.onException(new IllegalStateException("caught after start"));
        AppHost.waitFor(() -> body("/api/v1/exception", "caught after start") != null);
        JsonObject crash = body("/api/v1/exception", "caught after start").get(0).getAsJsonObject();
        // Type 6 marks the exception, and its id is the exception's toString: class name, colon,
        // message.
        assertEquals(6, crash.get("type").getAsInt());
        assertEquals("java.lang.IllegalStateException: caught after start",
                crash.getAsJsonObject("data").get("id").getAsString());
    }

    @Test
    public void crashIsStoredAndSentAtTheNextStart() throws Exception {
        newProcess();
        AppHost.launch();
        // The uncaught exception on a plain thread must leave exactly one file in files/exs rather
        // than a request.
        Thread thread = new Thread(() -> {
            throw new IllegalArgumentException("crash on a worker");
        });
        thread.start();
        thread.join();
        File exs = new File(app.getFilesDir(), "exs");
        assertEquals(1, exs.list().length);
        // Half a second later nothing has been sent: the stored crash waits for the next start.
        AppHost.idle(500);
        assertEquals(null, body("/api/v1/exception", "crash on a worker"));
        newProcess();
        AppHost.launch();
        AppHost.waitFor(() -> body("/api/v1/exception", "crash on a worker") != null);
        // Once the crash has been sent at the next start, its stored file is gone.
        assertEquals(0, exs.list().length);
    }

    @Test
    public void staleTokenSignsInAgainAndUnknownDeviceSignsUpAgain() throws Exception {
        report("first report");
        // Overwriting the saved token changes what follows the next report: an exception request,
        // a sign-in, then the exception again.
        app.getSharedPreferences("SOGOUPLUS", 0).edit().putString("sogouplus_token", "stale").commit();
        // mark is the count of requests so far, so paths looks only at what the next report
        // causes.
        int mark = AppHost.server().analyticsRequests().size();
        report("after a stale token");
        assertEquals(List.of("/api/v1/exception", "/api/v1/signin", "/api/v1/exception"), paths(mark));
        // An unknown device id gives a sign-up instead of a sign-in between the two exception
        // requests.
        app.getSharedPreferences("SOGOUPLUS", 0).edit().putString("sogouplus_udid", "unknown").commit();
        mark = AppHost.server().analyticsRequests().size();
        report("after an unknown device");
        assertEquals(List.of("/api/v1/exception", "/api/v1/signup", "/api/v1/exception"), paths(mark));
    }

    @Test
    public void reportsMadeWithoutNetworkAreSpilledToFilesAndSentFirstNextTime() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, both the event and the exception are made offline, and one file
        // must appear in files/exception_cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        newProcess();
        SogouPlus.onEvent(app, "start");
        SogouPlus.onException(new IllegalStateException("made offline"));
        File cache = new File(app.getFilesDir(), "exception_cache");
        AppHost.waitFor(() -> cache.list() != null && cache.list().length == 1);
        // The saved NetworkInfo comes back before the next report, so the cached report must reach
        // the server before the new one, as index compares.
        shadowOf(cm).setActiveNetworkInfo(network);
        report("made online");
        AppHost.waitFor(() -> body("/api/v1/exception", "made offline") != null);
        assertTrue(index("made offline") < index("made online"));
        AppHost.waitFor(() -> cache.list().length == 0); // the file goes once the server's answer is in
    }

    @Test
    public void secondCrashWithinAMinuteWaitsInTheStore() throws Exception {
        report("first in a minute");
        // report has just sent one exception in this process, so this second one must be kept
        // under its id in SOGOUPLUS_EXS and still be unsent after a second's idle.
        SogouPlus.onException(new IllegalStateException("second in a minute"));
        String id = "java.lang.IllegalStateException: second in a minute";
        AppHost.waitFor(() -> app.getSharedPreferences("SOGOUPLUS_EXS", 0).contains(id));
        AppHost.idle(1000);
        assertEquals(null, body("/api/v1/exception", "second in a minute"));
        assertTrue(app.getSharedPreferences("SOGOUPLUS_EXS", 0).contains(id));
    }

    /** A new process that reports one caught exception and waits for it to arrive. */
    private void report(String message) throws Exception {
        newProcess();
        SogouPlus.onEvent(app, "start");
        SogouPlus.onException(new IllegalStateException(message));
        AppHost.waitFor(() -> body("/api/v1/exception", message) != null);
    }

    /** The analytics library's singletons as a new process of the app has them: not yet made. */
    private static void newProcess() throws Exception {
        // The tasks the old process queued (a pause, an event) run first.
        CountDownLatch queued = new CountDownLatch(1);
        TaskExecutor.execute(new Task() {
            @Override
            public void perform() {
                queued.countDown();
            }
        });
        // Waits at most 10 seconds and ignores a timeout, so the reset goes ahead even if the
        // queue never reaches this task.
        queued.await(10, TimeUnit.SECONDS);
        // Clears the process-wide default handler, so a handler left by the previous process
        // cannot catch the next crash.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ReflectionHelpers.setStaticField(SogouPlus.class, "initialized", false);
        ReflectionHelpers.setStaticField(SogouPlus.class, "lifecycleRegistered", false);
        ReflectionHelpers.setStaticField(SogouPlus.class, "sessionTimeout", null);
        // Each of these five classes keeps its singleton in a static field named instance, which
        // is nulled as in a fresh process.
        for (String c : new String[]{"report.SessionTracker", "report.ReportManager",
                "report.ExceptionReportManager", "report.CrashHandler", "util.ContextInfo"}) {
            ReflectionHelpers.setStaticField(Class.forName("com.evrovan.plus." + c), "instance", null);
        }
    }

    private static void pause(Activity activity) {
        // Calls onPause through the instrumentation, without driving the activity's Robolectric
        // controller.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
    }

    /** The events of the first request to path whose body holds text; null if none arrived. */
    private static JsonArray body(String path, String text) {
        // Scans requests in arrival order, so the earliest match wins; its body is parsed as a
        // JSON array of events.
        for (Map<String, String> r : AppHost.server().analyticsRequests()) {
            if (r.get("path").equals(path) && r.get("body").contains(text)) {
                return JsonParser.parseString(r.get("body")).getAsJsonArray();
            }
        }
        return null;
    }

    /**
     * Position of the first request of any path whose body holds text, or -1; the offline test
     * uses it to compare arrival order.
     */
    private static int index(String text) {
        List<Map<String, String>> all = AppHost.server().analyticsRequests();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).get("body").contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The paths of the first three sign-up, sign-in and exception requests after the first mark ones. */
    private static List<String> paths(int mark) throws Exception {
        List<String> paths = new ArrayList<>();
        // The list is rebuilt on each poll from the requests after mark, skipping event requests,
        // until three have arrived; only the first three are returned.
        AppHost.waitFor(() -> {
            paths.clear();
            List<Map<String, String>> all = AppHost.server().analyticsRequests();
            all.subList(mark, all.size()).stream().filter(r -> !r.get("path").equals("/api/v1/event"))
                    .forEach(r -> paths.add(r.get("path")));
            return paths.size() >= 3;
        });
        return paths.subList(0, 3);
    }
}
