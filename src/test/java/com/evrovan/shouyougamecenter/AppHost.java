package com.evrovan.shouyougamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.main.LaunchActivity;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import unnamed.ResultCallback;

/**
 * The app's host for the start and the tests: the stand-in server with the setting that points the
 * app at it, the bound services a device would start, the launch from the launcher, the visible
 * text of a screen, and waiting for the main looper's work.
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
        bindServices();
        // A fresh start, as in a new process: ButterKnife's one-click-per-frame flag (static)
        // starts enabled even if an earlier test ended between a click and the next frame.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        Activity opened = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().get();
        // On a device the download service runs in its own process with its own message flow;
        // here the service made itself the receiver of the shared one, so give it back to the app.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return opened;
    }

    /** The text of every shown TextView (and subclass) under the activity's window, in order. */
    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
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

    /**
     * Runs the main looper, its clock going on 50 ms a turn, until the condition holds; fails after
     * ten seconds.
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
                && UserManager.getInstance().getUserBaseInfo() != null);
    }
}
