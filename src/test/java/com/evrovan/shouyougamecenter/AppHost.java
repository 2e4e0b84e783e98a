package com.evrovan.shouyougamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.main.LaunchActivity;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import unnamed.ResultCallback;

/**
 * The app's host for the start and the tests: the stand-in server with the setting that points the
 * app at it, the bound services a device would start, the launch from the launcher, following the
 * activity a screen asked for, the visible text of a screen and the views that show a text, and
 * waiting for the main looper's work; requests to the server as another of its clients would send them.
 */
public final class AppHost {
    private static StubServer server;

    private AppHost() {
    }

    /** Starts the stand-in server once (port from -Dport, else any) and points the app at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("port", 0));
            System.setProperty("app.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Does what the device does when the app binds the download library's service: creates it and
     * hands its binder to the connection.
     */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        ServiceController<FileDownloadService.SeparateProcessService> service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent);
        try {
            service.create();
        } catch (NullPointerException boundTooEarly) {
            // Download threads left from an earlier test bound the service before it was there and
            // got no binder; the library binds again on its next download.
        }
        IBinder binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /**
     * Starts the launcher Activity, as a user who has granted the app's permissions, and returns
     * the Activity its splash opens, set up.
     */
    public static Activity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launchAsked();
    }

    /** Starts the launcher with the permissions not yet granted, so the app has to ask for them. */
    public static Activity launchAsked() throws Exception {
        // A device has room for downloads; Robolectric reports none unless told.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        // Downloads an earlier test started end with its process; left running, they would finish
        // into this one (and ask to install).
        FileDownloader.getImpl().pauseAll();
        bindServices();
        // A fresh start, as in a new process: ButterKnife's one-click-per-frame flag (static)
        // starts enabled even if an earlier test ended between a click and the next frame, and
        // UserManager holds no user in memory, only in the preferences (new for each test).
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(UserManager.class, "currentUser", null);
        ReflectionHelpers.setStaticField(UserManager.class, "userBaseInfo", null);
        // Download messages an earlier test left queued for its (reset) looper would hold back
        // every later one.
        for (String name : new String[] {"disposingList", "waitingQueue"}) {
            ((Collection<?>) ReflectionHelpers.getField(FileDownloadMessageStation.getImpl(), name)).clear();
        }
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity opened = follow(launch);
        // On a device the download service runs in its own process with its own message flow;
        // here the service made itself the receiver of the shared one, so give it back to the app.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return opened;
    }

    /** Waits until the activity has asked for another one, and starts that one, set up. */
    public static Activity follow(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Starts, set up, the activity the intent names, with that intent. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The text of every shown TextView (and subclass) under the activity's window, in order. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The text of every shown TextView (and subclass) under the view, in order. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The first shown TextView under v with exactly this text, or null. */
    public static TextView find(View v, String text) {
        return (TextView) find(v, text, TextView.class);
    }

    /** The first shown view of the type under v, with this text when text is not null. */
    public static View find(View v, String text, Class<? extends View> type) {
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The list item (a RecyclerView's child) that holds the view. */
    public static View item(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The dialog shown under this tag in the activity, once it has its view; else null. */
    public static DialogFragment dialog(Activity activity, String tag) {
        DialogFragment d = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return d != null && d.getView() != null ? d : null;
    }

    /**
     * Runs the main looper, its clock going on 50 ms a turn, until the condition holds; fails after
     * 30 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given real time, so replies from the server arrive. */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Logs the account in through the app's own UserManager, as the login dialog does, and waits
     * until the session and the profile (user/survey) of that user have come back.
     */
    public static void login(String account, String password) throws Exception {
        long uid = server().userIdOf(account);
        boolean[] done = new boolean[1];
        UserManager.getInstance().login(account, password, new ResultCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onSuccessWithMessage(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0] && UserManager.getInstance().isLoggedIn()
                && UserManager.getInstance().getUserBaseInfo() != null
                && UserManager.getInstance().getUserBaseInfo().uid == uid);
    }

    /**
     * Posts a signed form to the hall API route, as another client of the server would send it,
     * and returns the body of the reply.
     */
    public static String post(String route, String... pairs) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        params.put("sign", StubServer.sign(params));
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/hall/api/v1/" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The Location the server's reply to a GET of the url redirects to, not followed; null if none. */
    public static String redirect(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        c.disconnect();
        return location;
    }
}
