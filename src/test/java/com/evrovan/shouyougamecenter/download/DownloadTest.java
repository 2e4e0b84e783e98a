/*
 * Robolectric end-to-end tests of the game center's download flow, driven through the app's real
 * screens against the server that AppHost.server() serves. Each test clicks a game row's download
 * button and polls DownloadManager's static task queue and item status through AppHost.waitFor. It
 * then checks the downloaded bytes, the installer and launcher intents, and the button and list
 * text. The @Before step resets per-process state so every test starts like a fresh install: the
 * package installer, the FileDownloader service binding, FileProvider's cache, the first-run flag
 * and the DownloadManager. The @After step pauses transfers and empties the queue.
 */
package com.evrovan.shouyougamecenter.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;
import com.evrovan.shouyougamecenter.utils.AppPrefs;
import com.evrovan.shouyougamecenter.view.DownloadProgress;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.IFileDownloadServiceProxy;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.DownloadViewHolder;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Shared by the tests and helpers; pm is the shadow package manager used to grant or deny
     * install permission, register activities and fake installs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any test reads gameApk or releaseNextVersion from
        // AppHost.server().
        AppHost.server();
    }

    /** What a device has: a package installer; and what a new process has. */
    @Before
    public void device() throws Exception {
        // Install permission starts denied; tests that need installs turn it on, and the first-run
        // test relies on the denied state to get the permission dialog.
        pm.setCanRequestPackageInstalls(false);
        // Registers an installer activity that matches a VIEW intent with a content: uri and the
        // APK MIME type, so the app's install intent resolves and shows up as a started activity.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("application/vnd.android.package-archive");
        pm.addIntentFilterForActivity(installer, filter);
        // The download service of an earlier test is gone with its process.
        Object guard = ReflectionHelpers.getField(FileDownloadServiceProxy.getImpl(), "handler");
        if (((IFileDownloadServiceProxy) guard).isConnected()) {
            ((ServiceConnection) guard).onServiceDisconnected(null);
        }
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // A new install has not had its first run (AppPrefs would keep an earlier test's flag).
        AppPrefs.getInstance().setFirst("");
        newProcessDownloadManager();
    }

    @After
    public void stop() {
        // Paused so transfers still running cannot finish into the next test; the static taskQueue
        // outlives the test, so it is emptied too.
        FileDownloader.getImpl().pauseAll();
        DownloadManager.taskQueue.clear();
    }

    @Test
    public void homeDownloadButtonFetchesApkThenInstallsAndLaunches() throws Exception {
        pm.setCanRequestPackageInstalls(true);
        Activity home = launch();
        DownloadProgressButton button = button(home.getWindow().getDecorView(), "星际飞行");
        button.performClick();
        DownloadItem task = DownloadManager.getInstance().getTaskById(101);
        // waitFor polls the condition while the download runs on other threads.
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOADED);
        // The APK is saved as the download dir plus the game id and ".apk", so game 101 becomes
        // 101.apk.
        assertEquals(com.evrovan.shouyougamecenter.utils.AppUtils.getDownloadDir() + "101.apk", task.filePath);
        assertArrayEquals(AppHost.server().gameApk(101), Files.readAllBytes(new File(task.filePath).toPath()));
        AppHost.waitFor(() -> progress(button).getProgress() == 100 && "安装".equals(progress(button).getText()));
        // launch() drained older started activities, so the next one here is the install intent
        // fired when the download finished.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String uri = install.getData().toString();
        assertTrue(uri, uri.startsWith("content://com.evrovan.shouyougamecenter.fileProvider/") && uri.endsWith("/101.apk"));
        // After the install broadcast, the button turns to 打开 and the downloaded APK is deleted.
        install("com.example.game.starflight");
        AppHost.waitFor(() -> "打开".equals(progress(button).getText()));
        assertFalse(new File(task.filePath).exists());
        // Clicking 打开 starts the launcher activity that install() registered for the package.
        button.performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game.starflight", launch.getComponent().getPackageName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void pauseMidwayComesBackFromGamecenterDbAfterRestartAndResumes() throws Exception {
        Activity home = launch();
        button(home.getWindow().getDecorView(), "星际飞行").performClick();
        DownloadItem done = DownloadManager.getInstance().getTaskById(101);
        AppHost.waitFor(() -> done.progress > 0); // a download still pending is started again by the next click
        DownloadProgressButton button = button(home.getWindow().getDecorView(), "剑与远方");
        button.performClick();
        DownloadItem task = DownloadManager.getInstance().getTaskById(103);
        AppHost.waitFor(() -> task.progress > 0);
        // A second click on a running download pauses it.
        button.performClick();
        // Waits for three things: the resume label, the first game finished, and FileDownloader
        // reporting the second as paused.
        AppHost.waitFor(() -> "继续".equals(progress(button).getText()) && done.status == DownloadStatus.STATUS_DOWNLOADED
                && FileDownloader.getImpl().getStatus(task.url, task.filePath) == FileDownloadStatus.paused);
        // A byte count strictly between 0 and the APK size shows the download stopped midway
        // rather than before starting or after finishing.
        long soFar = FileDownloader.getImpl().getSoFar(task.getId());
        assertTrue(soFar > 0 && soFar < AppHost.server().gameApk(103).length);
        assertTrue(progress(button).getProgress() > 0 && progress(button).getProgress() < 100);
        // While paused, nothing exists yet at the final file path.
        assertFalse(new File(task.filePath).exists());
        AppHost.idle(500);
        // A new process: the manager is made from gamecenter.db and the start runs DownloadStarter.
        newProcessDownloadManager();
        // DownloadStarter is built by name with the application context, and startDownloads is
        // called with a TestSubscriber so the test can check that it completed.
        Class<?> starter = Class.forName("com.evrovan.shouyougamecenter.DownloadStarter");
        rx.observers.TestSubscriber<String> started = new rx.observers.TestSubscriber<>();
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callConstructor(starter,
                ClassParameter.from(GameCenterApplication.class, GameCenterApplication.getContext())),
                "startDownloads", ClassParameter.from(rx.Subscriber.class, started));
        started.assertCompleted();
        Activity manager = openManager(home);
        AppHost.waitFor(() -> AppHost.text(manager).contains("已暂停"));
        String text = AppHost.text(manager);
        // The paused game is listed above the finished one, and the finished one shows 下载完成.
        assertTrue(text, text.indexOf("剑与远方") < text.indexOf("星际飞行") && text.contains("下载完成"));
        holder(manager, 0).downloadButton.performClick();
        DownloadItem back = DownloadManager.getInstance().getTaskById(103);
        // The task for 103 is a new object rebuilt after the restart, not the instance from before
        // it.
        assertTrue(back != task);
        AppHost.waitFor(() -> back.status == DownloadStatus.STATUS_DOWNLOADED);
        assertArrayEquals(AppHost.server().gameApk(103), Files.readAllBytes(new File(back.filePath).toPath()));
    }

    @Test
    public void managerDeleteRemovesRowTaskAndFile() throws Exception {
        Activity home = launch();
        button(home.getWindow().getDecorView(), "星际飞行").performClick();
        DownloadItem done = DownloadManager.getInstance().getTaskById(101);
        AppHost.waitFor(() -> done.status == DownloadStatus.STATUS_DOWNLOADED);
        Activity manager = openManager(home);
        AppHost.waitFor(() -> AppHost.text(manager).contains("星际飞行"));
        // Row 0 is the only row, the finished game.
        holder(manager, 0).deleteButton.performClick();
        // Gives the delete dialog fragment time to be added before it is looked up by tag.
        AppHost.idle(200);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) manager).getSupportFragmentManager()
                .findFragmentByTag("DownloadDeleteDialog");
        dialog.getView().findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor(() -> AppHost.text(manager).contains("暂无下载任务"));
        AppHost.idle(500);
        // Confirming removes the file, the in-memory task and every stored row.
        assertFalse(new File(done.filePath).exists());
        assertNull(DownloadManager.getInstance().getTaskById(101));
        assertTrue(DownloadManager.downloadStore.getAll().isEmpty());
    }

    @Test
    public void olderInstalledVersionShowsInUpdatesAndItsButtonDownloadsTheNewer() throws Exception {
        pm.setCanRequestPackageInstalls(true);
        Activity home = launch();
        DownloadProgressButton button = button(home.getWindow().getDecorView(), "王国守卫");
        button.performClick();
        DownloadItem task = DownloadManager.getInstance().getTaskById(106);
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOADED);
        install("com.example.game.kingdomguard");
        AppHost.waitFor(() -> "打开".equals(progress(button).getText()));
        // The server now offers a higher version of game 106 and returns its versionCode.
        int newer = AppHost.server().releaseNextVersion(106);
        Activity manager = openManager(home);
        // The updates tab gets its red point.
        AppHost.waitFor(() -> ((TextView) AppHost.find(manager.getWindow().getDecorView(), "更新", TextView.class))
                .getCompoundDrawables()[2] != null);
        AppHost.find(manager.getWindow().getDecorView(), "更新", TextView.class).performClick();
        button(manager.findViewById(R.id.common_recyclerView), "王国守卫").performClick();
        // The same DownloadItem for 106 is reused; the install deleted its APK, so a file existing
        // again means the newer download finished.
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOADED && task.task != null
                && new File(task.filePath).exists());
        assertEquals(newer, task.task.versionCode);
        assertArrayEquals(AppHost.server().gameApk(106), Files.readAllBytes(new File(task.filePath).toPath()));
    }

    @Test
    public void atMostThreeDownloadAtOnceAndTheFourthGetsAFreedSlot() throws Exception {
        Activity home = launch();
        int[] most = new int[1];
        // On every status change, the listener records the largest number of tasks seen
        // downloading at once.
        DownloadStatusListener count = new DownloadStatusListener() {
            @Override
            public void onTaskStatusChanged(DownloadItem item, DownloadStatus status) {
                most[0] = Math.max(most[0], count(DownloadStatus.STATUS_DOWNLOADING));
            }

            @Override
            public void onTaskUpdated(DownloadItem item) {
            }
        };
        DownloadManager.getInstance().addListener(count);
        for (String name : new String[] {"星际飞行", "方块消消乐", "剑与远方", "王国守卫"}) {
            button(home.getWindow().getDecorView(), name).performClick();
            // A download still pending is started again by the next click: let each get going.
            AppHost.waitFor(() -> DownloadManager.taskQueue.stream()
                    .allMatch(t -> t.status != DownloadStatus.STATUS_DOWNLOADING || t.progress > 0));
        }
        // All four finish; a peak of exactly 3 shows the limit was both reached and never
        // exceeded.
        AppHost.waitFor(() -> count(DownloadStatus.STATUS_DOWNLOADED) == 4);
        assertEquals(3, most[0]);
        DownloadManager.getInstance().removeListener(count);
    }

    @Test
    public void fullStorageFailsTheDownloadWithAToastAndTheButtonOffersItAgain() throws Exception {
        Activity home = launch();
        // After the reset no path has registered stats, so the free space reported for storage is
        // zero.
        ShadowStatFs.reset();
        DownloadProgressButton button = button(home.getWindow().getDecorView(), "星际飞行");
        button.performClick();
        DownloadItem task = DownloadManager.getInstance().getTaskById(101);
        AppHost.waitFor(() -> task.status == DownloadStatus.STATUS_DOWNLOAD_FAILED);
        assertEquals("内存空间不足！", ShadowToast.getTextOfLatestToast());
        // The button's inner label comes back showing 下载, offering the download again.
        TextView label = (TextView) button.findViewById(R.id.btn_download);
        AppHost.waitFor(() -> label.isShown() && "下载".equals(label.getText().toString()));
    }

    @Test
    public void firstRunDownloadsTheInstallSourcesSilentListOnce() throws Exception {
        // Gives the app an APK carrying an install source, so the first run has a silent list to
        // fetch.
        channelPackage();
        Activity home = launch();
        // With installs denied, the first run first asks through an alert dialog.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] settings = new Intent[1];
        // The lambda stores the started intent in an array because captured locals must be
        // effectively final.
        AppHost.waitFor(() -> (settings[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings[0].getAction());
        pm.setCanRequestPackageInstalls(true);
        // Delivering the settings result with the permission now granted lets the silent list
        // download go ahead.
        shadowOf(home).receiveResult(settings[0], Activity.RESULT_OK, null);
        AppHost.waitFor(() -> count(DownloadStatus.STATUS_DOWNLOADED) == 1);
        // The silent list holds one game, 102, and nothing else was queued.
        assertEquals(1, DownloadManager.taskQueue.size());
        assertArrayEquals(AppHost.server().gameApk(102), Files.readAllBytes(
                new File(DownloadManager.getInstance().getTaskById(102).filePath).toPath()));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Back from settings again: no second fetch (which would open the installer again).
        shadowOf(home).receiveResult(settings[0], Activity.RESULT_OK, null);
        // Gives any second fetch time to start before checking that no installer was opened.
        AppHost.idle(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Where installs are allowed already, the first run downloads the list without asking. */
    @Test
    public void firstRunWithInstallsAllowedDownloadsTheSilentListWithoutAsking() throws Exception {
        channelPackage();
        pm.setCanRequestPackageInstalls(true);
        launch();
        AppHost.waitFor(() -> count(DownloadStatus.STATUS_DOWNLOADED) == 1);
        // No dialog was shown, because installs were already allowed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A channel package carries its install source in its APK: source partnerA, app id 9001. */
    private void channelPackage() throws Exception {
        // Writes a temporary zip holding one empty entry whose name carries the source, then
        // points the app's sourceDir at it so the app reads its own APK from there.
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/gamesource_partnerA_c1001_9001"));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getAbsolutePath();
    }

    private static void newProcessDownloadManager() {
        // getInstance runs first so the class and its statics exist before they are reset; with
        // the queue emptied and the store nulled, the new DownloadManager is rebuilt as a new
        // process would build it.
        DownloadManager.getInstance();
        DownloadManager.taskQueue.clear();
        DownloadManager.downloadStore = null;
        new DownloadManager();
    }

    /**
     * Counts tasks in the shared static queue that are in the given status.
     */
    private static int count(DownloadStatus status) {
        int n = 0;
        for (DownloadItem t : DownloadManager.taskQueue) {
            n += t.status == status ? 1 : 0;
        }
        return n;
    }

    /** AppHost.launch(); activities started by earlier steps are not the launch's. */
    private Activity launch() throws Exception {
        // Drains the started-activity record so later getNextStartedActivity calls see only what
        // this test starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop them
        }
        return AppHost.launch();
    }

    /** The package installer installs the package; the system tells the manifest's receivers. */
    private void install(String packageName) {
        // Installs the package and gives it a launcher activity, so the 打开 click's launch intent
        // resolves.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // Robolectric registers manifest receivers without their <data android:scheme="package"/>,
        // so no package: intent would match; hand it to those the manifest names for the action.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // Every registered receiver whose filter lists PACKAGE_ADDED is called directly with the
        // package: intent.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)) {
                w.broadcastReceiver.onReceive(app, added);
            }
        }
    }

    private Activity openManager(Activity from) throws Exception {
        // Drained first so the intent read after the click is the one the download icon started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // The installer and such, started before.
        }
        for (View v : from.getWindow().getDecorView().getTouchables()) {
            // Clicks the first download icon that is shown; the loop stops after it.
            if (v.getId() == R.id.iv_download && v.isShown()) {
                v.performClick();
                break;
            }
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the built activity through create, start and resume so its list can lay
        // out.
        return Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().get();
    }

    private static DownloadViewHolder holder(Activity manager, int position) throws Exception {
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.recyclerview_downloading);
        // Waits until the row at that adapter position has been bound and laid out.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (DownloadViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static DownloadProgress progress(DownloadProgressButton button) {
        return (DownloadProgress) button.findViewById(R.id.dp_game);
    }

    /** The download button of the list row that shows this game's name, under root. */
    private static DownloadProgressButton button(View root, String name) throws Exception {
        // A one-element array lets the polling lambda hand back the found view.
        View[] row = new View[1];
        AppHost.waitFor(() -> (row[0] = AppHost.find(root, name, TextView.class)) != null);
        // Climbs from the name's text view through its ancestors. The first ancestor whose subtree
        // holds a DownloadProgressButton is that game's row, so the nearest button is returned
        // rather than one from another row.
        for (View p = row[0]; ; p = (View) p.getParent()) {
            View b = AppHost.find(p, null, DownloadProgressButton.class);
            if (b != null) {
                return (DownloadProgressButton) b;
            }
        }
    }
}
