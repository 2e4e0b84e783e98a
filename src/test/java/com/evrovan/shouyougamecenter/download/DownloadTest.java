package com.evrovan.shouyougamecenter.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.DownloadProgress;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.IFileDownloadServiceProxy;
import android.content.ServiceConnection;
import org.robolectric.util.ReflectionHelpers;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import unnamed.DownloadViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /** A device: free storage, a package installer, and the download manager as a new process has it. */
    @Before
    public void device() {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        pm.setCanRequestPackageInstalls(false);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        try {
            filter.addDataType("application/vnd.android.package-archive");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(installer, filter);
        // The download service of an earlier test is gone, as its process would be; the library
        // binds the one AppHost.bindServices() hands over.
        Object guard = ReflectionHelpers.getField(FileDownloadServiceProxy.getImpl(), "handler");
        if (((IFileDownloadServiceProxy) guard).isConnected()) {
            ((ServiceConnection) guard).onServiceDisconnected(null);
        }
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        DownloadManager.getInstance();
        DownloadManager.taskQueue.clear();
        DownloadManager.downloadStore = null;
        new DownloadManager();
    }

    @After
    public void stop() {
        FileDownloader.getImpl().pauseAll();
        DownloadManager.taskQueue.clear();
    }

    @Test
    public void homeDownloadButtonFetchesApkThenInstallsAndLaunches() throws Exception {
        pm.setCanRequestPackageInstalls(true);
        Activity home = launch();
        DownloadProgressButton button = button(home, "星际飞行");
        button.performClick();
        DownloadItem task = DownloadManager.getInstance().getTaskById(101);
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOADED);
        assertTrue(task.filePath.startsWith(com.evrovan.shouyougamecenter.utils.AppUtils.getDownloadDir()));
        assertArrayEquals(AppHost.server().gameApk(101), Files.readAllBytes(new File(task.filePath).toPath()));
        AppHost.waitFor(() -> progress(button).getProgress() == 100 && "安装".equals(progress(button).getText()));
        // The finished download opens the package installer on the APK, through the FileProvider.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String uri = install.getData().toString();
        assertTrue(uri, uri.startsWith("content://com.evrovan.shouyougamecenter.fileProvider/") && uri.endsWith("/101.apk"));
        // The installer installs it and the system tells the app's receiver.
        install("com.example.game.starflight");
        AppHost.waitFor(() -> "打开".equals(progress(button).getText()));
        assertFalse(new File(task.filePath).exists());
        button.performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game.starflight", launch.getComponent().getPackageName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void pauseMidwayAndResumeFinishesTheApk() throws Exception {
        Activity home = launch();
        DownloadProgressButton button = button(home, "剑与远方");
        button.performClick();
        DownloadItem task = DownloadManager.getInstance().getTaskById(103);
        AppHost.waitFor(() -> task.progress > 0);
        button.performClick();
        AppHost.waitFor(() -> "继续".equals(progress(button).getText())
                && FileDownloader.getImpl().getStatus(task.url, task.filePath) == FileDownloadStatus.paused);
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_PAUSED, task.status);
        long soFar = FileDownloader.getImpl().getSoFar(task.getId());
        assertTrue(soFar > 0 && soFar < AppHost.server().gameApk(103).length);
        assertTrue(progress(button).getProgress() > 0 && progress(button).getProgress() < 100);
        assertFalse(new File(task.filePath).exists());
        button.performClick();
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOADED);
        assertArrayEquals(AppHost.server().gameApk(103), Files.readAllBytes(new File(task.filePath).toPath()));
    }

    @Test
    public void tasksComeBackFromGamecenterDbAfterRestart() throws Exception {
        Activity home = launch();
        button(home, "剑与远方").performClick();
        DownloadItem done = DownloadManager.getInstance().getTaskById(103);
        AppHost.idle(200);
        DownloadProgressButton second = button(home, "王国守卫");
        second.performClick();
        DownloadItem paused = DownloadManager.getInstance().getTaskById(106);
        AppHost.waitFor(() -> paused.progress > 0);
        second.performClick();
        AppHost.waitFor(() -> done.status == DownloadStatus.STATUS_DOWNLOADED
                && FileDownloader.getImpl().getStatus(paused.url, paused.filePath) == FileDownloadStatus.paused);
        AppHost.idle(500);
        // A new process: the download manager is made anew from gamecenter.db, and the
        // Application's start runs DownloadStarter.
        DownloadManager.taskQueue.clear();
        DownloadManager.downloadStore = null;
        new DownloadManager();
        Class<?> starter = Class.forName("com.evrovan.shouyougamecenter.DownloadStarter");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callConstructor(starter,
                ReflectionHelpers.ClassParameter.from(GameCenterApplication.class, GameCenterApplication.getContext())),
                "startDownloads", ReflectionHelpers.ClassParameter.from(rx.Subscriber.class, null));
        Activity manager = openManager(home);
        AppHost.waitFor(() -> AppHost.text(manager).contains("已暂停"));
        String text = AppHost.text(manager);
        assertTrue(text, text.indexOf("王国守卫") < text.indexOf("剑与远方") && text.contains("下载完成"));
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.recyclerview_downloading);
        holder(list, 0).downloadButton.performClick();
        DownloadItem back = DownloadManager.getInstance().getTaskById(106);
        assertTrue(back != paused);
        AppHost.waitFor(() -> back.status == DownloadStatus.STATUS_DOWNLOADED);
        assertArrayEquals(AppHost.server().gameApk(106), Files.readAllBytes(new File(back.filePath).toPath()));
    }

    @Test
    public void managerListsDownloadingThenFinishedAndDeletesTaskAndFile() throws Exception {
        Activity home = launch();
        button(home, "星际飞行").performClick();
        DownloadItem done = DownloadManager.getInstance().getTaskById(101);
        AppHost.waitFor(() -> done.status == DownloadStatus.STATUS_DOWNLOADED);
        DownloadProgressButton second = button(home, "方块消消乐");
        second.performClick();
        second.performClick();
        Activity manager = openManager(home);
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.recyclerview_downloading);
        AppHost.waitFor(() -> AppHost.text(manager).contains("已暂停"));
        String text = AppHost.text(manager);
        assertTrue(text, text.indexOf("方块消消乐") < text.indexOf("星际飞行") && text.contains("下载完成"));
        // Tapping the paused row's button resumes it.
        holder(list, 0).downloadButton.performClick();
        DownloadItem resumed = DownloadManager.getInstance().getTaskById(102);
        AppHost.waitFor(() -> resumed.status == DownloadStatus.STATUS_DOWNLOADED);
        // Delete the finished game: the dialog asks, confirm removes the row, the task and the file.
        holder(list, 1).deleteButton.performClick();
        AppHost.idle(200);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) manager).getSupportFragmentManager()
                .findFragmentByTag("DownloadDeleteDialog");
        dialog.getView().findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor(() -> !AppHost.text(manager).contains("星际飞行"));
        AppHost.idle(500);
        assertFalse(new File(done.filePath).exists());
        assertEquals(null, DownloadManager.getInstance().getTaskById(101));
        for (DownloadItem stored : DownloadManager.downloadStore.getAll()) {
            assertTrue(stored.gameBean.appId != 101);
        }
    }

    @Test
    public void olderInstalledVersionShowsInUpdatesAndItsButtonDownloadsTheNewer() throws Exception {
        pm.setCanRequestPackageInstalls(true);
        Activity home = launch();
        DownloadProgressButton button = button(home, "王国守卫");
        button.performClick();
        DownloadItem task = DownloadManager.getInstance().getTaskById(106);
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOADED);
        install("com.example.game.kingdomguard");
        AppHost.waitFor(() -> "打开".equals(progress(button).getText()));
        int newer = AppHost.server().releaseNextVersion(106);
        Activity manager = openManager(home);
        clickText(manager, "更新");
        AppHost.waitFor(() -> AppHost.text(manager).contains("王国守卫"));
        DownloadProgressButton update = button(manager.findViewById(R.id.common_recyclerView), "王国守卫");
        update.performClick();
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOADED && task.task != null
                && new File(task.filePath).exists());
        assertEquals(newer, task.task.versionCode);
        assertArrayEquals(AppHost.server().gameApk(106), Files.readAllBytes(new File(task.filePath).toPath()));
    }

    @Test
    public void atMostThreeDownloadAtOnceAndTheFourthWaitsItsTurn() throws Exception {
        Activity home = launch();
        String[] names = {"星际飞行", "方块消消乐", "剑与远方", "王国守卫"};
        List<DownloadProgressButton> four = new ArrayList<>();
        for (String name : names) {
            four.add(button(home, name));
        }
        int[] most = new int[1];
        DownloadStatusListener count = new DownloadStatusListener() {
            @Override
            public void onTaskStatusChanged(DownloadItem item, DownloadStatus status) {
                int running = 0;
                for (DownloadItem t : DownloadManager.taskQueue) {
                    running += t.status == DownloadStatus.STATUS_DOWNLOADING ? 1 : 0;
                }
                most[0] = Math.max(most[0], running);
            }

            @Override
            public void onTaskUpdated(DownloadItem item) {
            }
        };
        DownloadManager.getInstance().addListener(count);
        for (DownloadProgressButton b : four) {
            b.performClick();
            AppHost.idle(100);
        }
        AppHost.waitFor(() -> {
            int finished = 0;
            for (DownloadItem t : DownloadManager.taskQueue) {
                finished += t.status == DownloadStatus.STATUS_DOWNLOADED ? 1 : 0;
            }
            return finished == 4;
        });
        assertEquals(3, most[0]);
        DownloadManager.getInstance().removeListener(count);
    }

    @Test
    public void firstRunFetchesTheInstallSourcesSilentDownloadsOnce() throws Exception {
        // A channel package carries its install source in its APK: source partnerA, app id 9001.
        File apk = File.createTempFile("channel", ".apk");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(apk))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/gamesource_partnerA_c1001_9001"));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        Activity home = launch();
        // The app asks to be allowed to install; the user goes to settings and allows it.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        Intent settings = started[0];
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        pm.setCanRequestPackageInstalls(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> DownloadManager.getInstance().getTaskById(102) != null
                && DownloadManager.getInstance().getTaskById(102).status == DownloadStatus.STATUS_DOWNLOADED);
        assertEquals(null, DownloadManager.getInstance().getTaskById(108));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Coming back from settings again does not fetch again (which would install again).
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        AppHost.idle(1000);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private Activity openManager(Activity from) throws Exception {
        View icon = null;
        for (View v : from.getWindow().getDecorView().findViewById(android.R.id.content).getRootView()
                .getTouchables()) {
            if (v.getId() == R.id.iv_download && v.isShown()) {
                icon = v;
            }
        }
        icon.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().get();
    }

    private static void clickText(Activity activity, String text) throws Exception {
        AppHost.waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null);
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static DownloadViewHolder holder(RecyclerView list, int position) throws Exception {
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (DownloadViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * AppHost.launch(), then: the download service and the app share this JVM, and the service's
     * start points the library's message flow at its own side; a device keeps them in two
     * processes, so the app's side gets the messages back.
     */
    private static Activity launch() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Activities started before (installer, settings) are not the launch's.
        }
        Activity home = AppHost.launch();
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return home;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // Robolectric registers manifest receivers without their <data android:scheme="package"/>,
        // so a package: intent matches none; hand it to the receivers the manifest names for it.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)) {
                w.broadcastReceiver.onReceive(app, added);
            }
        }
    }

    private static DownloadProgress progress(DownloadProgressButton button) {
        return (DownloadProgress) button.findViewById(R.id.dp_game);
    }

    /** The download button in the list row that shows this game's name. */
    private static DownloadProgressButton button(Activity activity, String name) throws Exception {
        return button(activity.getWindow().getDecorView(), name);
    }

    private static DownloadProgressButton button(View root, String name) throws Exception {
        DownloadProgressButton[] found = new DownloadProgressButton[1];
        AppHost.waitFor(() -> (found[0] = find(root, name)) != null);
        return found[0];
    }

    private static DownloadProgressButton find(View v, String name) {
        if (v instanceof android.widget.TextView && name.equals(((android.widget.TextView) v).getText().toString())) {
            for (View p = (View) v.getParent(); p instanceof ViewGroup; p = (View) p.getParent()) {
                List<DownloadProgressButton> out = new ArrayList<>();
                collect(p, out);
                if (!out.isEmpty()) {
                    return out.get(0);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DownloadProgressButton b = find(((ViewGroup) v).getChildAt(i), name);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static List<DownloadProgressButton> buttons(Activity activity) {
        List<DownloadProgressButton> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<DownloadProgressButton> out) {
        if (v instanceof DownloadProgressButton && v.isShown()) {
            out.add((DownloadProgressButton) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
