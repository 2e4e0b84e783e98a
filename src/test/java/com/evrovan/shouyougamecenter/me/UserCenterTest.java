/*
 * Drives the app under Robolectric through the logged-in user area: profile and played games on
 * the Me tab, the games list, S-bean balance and order filters, reading, paging and deleting
 * messages, settings switches that persist across a relaunch, the update check with its download
 * and install hand-off, and the about screen. Each test launches the app through AppHost, clicks
 * views by id, and checks both the screen text and the user record that AppHost.server() exposes.
 * Before each test, a monitor is added that records every started intent after a round trip
 * through a Parcel, and open() builds the next screen from that copy rather than from the intent
 * Robolectric recorded. The same setup step unbinds download service contexts left from earlier
 * tests, because that proxy's state is static and outlives a single test.
 */
package com.evrovan.shouyougamecenter.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Parcel;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.dialog.CommonDialog;
import com.evrovan.shouyougamecenter.dialog.LoginDialog;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.im.MessageDetailActivity;
import com.evrovan.shouyougamecenter.modules.main.fragments.TabMeFragment;
import com.evrovan.shouyougamecenter.modules.usercenter.MySPeasActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.SettingActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.view.UpdateDialog;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.view.SwitchView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.services.BaseFileServiceUIGuard;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * From the start against the stand-in server: the Me tab, my games, S-beans, messages, settings,
 * about and the app update.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Login pair for the account these tests use; the same name is passed to
     * AppHost.server().userIdOf to find that user's record, so both must belong to one server
     * account.
     */
    private static final String ACCOUNT = "player01";
    private static final String PASSWORD = "secret123";

    /**
     * Parcelled copies of the intents the monitor sees, in start order. open() keeps the last
     * entry whose component matches, so a second start of the same screen wins over the first. The
     * list is static so that the anonymous monitor and the static helpers share it.
     */
    private static final List<Intent> SENT = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Called only for its effect, once before any test of the class launches the app; the
        // returned server is dropped here and fetched again wherever a test needs it.
        AppHost.server();
    }

    /**
     * Each test is a new process, as far as the statics that outlive a Robolectric test go, on a
     * device with room for downloads.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void newProcess() throws Exception {
        // Emptied first because the list is static, and an intent left over from an earlier test
        // with the same component would otherwise be picked by open().
        SENT.clear();
        // No download service bound yet: let go of the binding an earlier test's app made.
        Field handler = FileDownloadServiceProxy.class.getDeclaredField("handler");
        // Reads the proxy singleton's private handler through reflection, then the guard's private
        // bindContexts list; both names must match the download library's fields, or
        // getDeclaredField throws NoSuchFieldException.
        handler.setAccessible(true);
        BaseFileServiceUIGuard guard = (BaseFileServiceUIGuard) handler.get(FileDownloadServiceProxy.getImpl());
        Field contexts = BaseFileServiceUIGuard.class.getDeclaredField("bindContexts");
        contexts.setAccessible(true);
        // Unbinds over a copy of the list, so the loop does not walk the list that unbinding may
        // change; an empty list leaves nothing to do.
        for (Context old : new ArrayList<>((List<Context>) contexts.get(guard))) {
            guard.unbindByContext(old);
        }
        // The intent as the system gets it at startActivity: a device parcels it right then.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Returning null lets each start go on as usual; the monitor only records the copy
                // that has been through a Parcel.
                SENT.add(parcelled(intent));
                return null;
            }
        });
    }

    @Test
    public void meTabShowsProfileAndThreePlayedGames() throws Exception {
        Activity home = loggedInMeTab();
        String text = AppHost.text(home);
        assertTrue(text, text.contains("玩家一号") && text.contains("帐号：player01@evrovan.com"));
        // The game_image row must end up with one child per played game, which is three for this
        // account.
        AppHost.waitFor(() -> ((ViewGroup) home.findViewById(R.id.game_image)).getChildCount() == 3);
    }

    @Test
    public void myGamesListsThePlayedGames() throws Exception {
        Activity home = loggedInMeTab();
        home.findViewById(R.id.rl_my_game).performClick();
        // open(home) builds the games screen from the parcelled intent of this click.
        Activity games = open(home);
        // The list arrives from the server after the screen is created, so the test waits on one
        // title first and then checks the other two at once.
        AppHost.waitFor(() -> AppHost.text(games).contains("王国守卫"));
        String text = AppHost.text(games);
        assertTrue(text, text.contains("星际飞行") && text.contains("剑与远方"));
    }

    @Test
    public void loggedOutRowsAskForLoginAndTheTabFollowsLoginAndLogout() throws Exception {
        Activity home = AppHost.launch();
        // Logging out right after launch makes the Me tab first appear in its logged-out state.
        UserManager.getInstance().logout();
        home.findViewById(R.id.btn_me).performClick();
        AppHost.idle(600);
        home.findViewById(R.id.rl_my_sdou).performClick();
        AppHost.idle(100);
        // A logged-out tap on the S-bean row starts no activity; it shows LoginDialog instead, and
        // the tab keeps its login prompt.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(dialog(home, LoginDialog.class) != null);
        assertTrue(AppHost.text(home).contains("登录/注册"));

        login(); // login_succ reaches the open tab
        AppHost.waitFor(() -> AppHost.text(home).contains("玩家一号"));

        home.findViewById(R.id.rl_general_setting).performClick();
        SettingActivity settings = (SettingActivity) open(home);
        AppHost.idle(600); // taps closer than 500 ms apart count as one
        settings.findViewById(R.id.login_out_tv).performClick();
        AppHost.idle(100);
        // Confirming the CommonDialog is what logs out; after it, the test checks the tab text,
        // UserManager, the settings screen and the played games row.
        dialog(settings, CommonDialog.class).getView().findViewById(R.id.dialog_confirm).performClick();
        AppHost.waitFor(() -> AppHost.text(home).contains("登录/注册"));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        // Logout empties the played games row, leaving zero children.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.game_image)).getChildCount());
    }

    @Test
    public void sBeansShowBalanceOrdersByStatusAndGiveRecords() throws Exception {
        Activity home = loggedInMeTab();
        home.findViewById(R.id.rl_my_sdou).performClick();
        MySPeasActivity beans = (MySPeasActivity) open(home);
        // The balance is taken from the server's user record, so the screen must show the same
        // goldAmount the server holds.
        JsonObject user = AppHost.server().user(AppHost.server().userIdOf(ACCOUNT));
        String balance = user.get("goldAmount").getAsString();
        // The first list shows orders of one status: the first two order numbers appear and the
        // third does not.
        AppHost.waitFor(() -> AppHost.text(beans).contains("订单号：O20261101000001"));
        String paid = AppHost.text(beans);
        assertTrue(paid, paid.contains(balance) && paid.contains("订单号：O20261115000002")
                && !paid.contains("O20261201000003"));

        // fail_tv switches to the other status, where the third order shows and the first is gone.
        beans.findViewById(R.id.fail_tv).performClick();
        AppHost.waitFor(() -> AppHost.text(beans).contains("订单号：O20261201000003"));
        assertFalse(AppHost.text(beans).contains("O20261101000001"));

        // get_history replaces the orders with give records, so no order number text remains, and
        // a 200-bean record appears.
        beans.findViewById(R.id.get_history).performClick();
        AppHost.waitFor(() -> AppHost.text(beans).contains("获得：200 S豆"));
        assertFalse(AppHost.text(beans).contains("订单号"));
    }

    @Test
    public void messagesOpenFromTheActionBarReadingMarksReadAndLongPressDeletes() throws Exception {
        Activity home = loggedInMeTab();
        long userId = AppHost.server().userIdOf(ACCOUNT);
        // Unread count as UserManager holds it before the tap, compared against the count after
        // reading.
        long unreadBefore = UserManager.getInstance().getUserBaseInfo().msgCount;
        meTab(home).getView().findViewById(R.id.iv_msg).performClick();
        Activity list = open(home);
        AppHost.waitFor(() -> AppHost.text(list).contains("欢迎来到游戏中心"));
        RecyclerView rv = list.findViewById(R.id.recycler_myMessage);

        // The newest message comes first; it is unread on the server.
        JsonObject newest = messages(userId).get(messages(userId).size() - 1).getAsJsonObject();
        assertFalse(newest.get("read").getAsBoolean());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = open(list);
        assertEquals(MessageDetailActivity.class, detail.getClass());
        assertTrue(AppHost.text(detail).contains(newest.get("content").getAsString()));
        // Waits until the server record with that id has read set to true; the locally held count
        // must then be one lower, so 3 unread before gives 2 after.
        AppHost.waitFor(() -> find(userId, newest.get("id").getAsInt()).get("read").getAsBoolean());
        assertEquals(unreadBefore - 1, UserManager.getInstance().getUserBaseInfo().msgCount);

        // Long press the second row and remove it through the popup.
        int count = messages(userId).size();
        // Row 1 of the newest-first list is server element count - 2; with five messages, that is
        // index 3.
        JsonObject second = messages(userId).get(count - 2).getAsJsonObject();
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The remove button sits in the latest popup window that the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_remove_mess).performClick();
        // Deletion is checked three ways: the server array shrinks by one, the id can no longer be
        // found, and the title leaves the screen.
        AppHost.waitFor(() -> messages(userId).size() == count - 1);
        assertNull(find(userId, second.get("id").getAsInt()));
        AppHost.waitFor(() -> !AppHost.text(list).contains(second.get("title").getAsString()));
    }

    @Test
    public void messagesComePageByPageAsTheListScrolls() throws Exception {
        Activity home = AppHost.launch();
        // Logs in as a second account, which holds seven messages.
        AppHost.login("player02", "secret456");
        home.findViewById(R.id.btn_me).performClick();
        AppHost.waitFor(() -> AppHost.text(home).contains("玩家二号"));
        meTab(home).getView().findViewById(R.id.iv_msg).performClick();
        Activity list = open(home);
        RecyclerView rv = list.findViewById(R.id.recycler_myMessage);
        // Seven messages, newest first, five to a page: the oldest comes with the second page.
        AppHost.waitFor(() -> AppHost.text(list).contains("每日签到提醒 7"));
        AppHost.waitFor(() -> { // the user keeps scrolling to the end of the list
            // Scrolls to the current last row on each check. Once the second page arrives, the
            // count grows from 5 to 7, and the next scroll reaches position 6.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return AppHost.text(list).contains("每日签到提醒 1");
        });
    }

    @Test
    public void switchesKeepTheirStateAfterARestartAndAutoUpdateDecidesTheStartDownload() throws Exception {
        Activity home = AppHost.launch();
        // Auto update is on by default: the start check downloads the newer APK.
        AppHost.waitFor(() -> apk().length() == AppHost.server().appApk().length);
        SettingActivity settings = openSettings(home);
        // Each of the four switches must report a() true at first; a click on each then flips it.
        for (int id : SWITCHES) {
            assertTrue(((SwitchView) settings.findViewById(id)).a());
            settings.findViewById(id).performClick();
        }
        // The downloaded file is removed so the next launch shows whether its start check
        // downloads again.
        assertTrue(apk().delete());

        Activity again = AppHost.launch(); // a restart: the switches come from the preferences
        // Auto update off: the start check only offers the new version.
        AppHost.waitFor(() -> dialogText(again).contains("新版本2.0.1"));
        // Gives a download a second to begin; the file must still be absent afterwards.
        AppHost.idle(1000);
        assertFalse(apk().exists());
        SettingActivity settings2 = openSettings(again);
        for (int id : SWITCHES) {
            // All four switches must report a() false after the relaunch, read back from
            // preferences.
            assertFalse(((SwitchView) settings2.findViewById(id)).a());
        }
    }

    @Test
    public void checkForUpdateFindsTheNewerVersionDownloadsItAndInstallsThroughTheFileProvider() throws Exception {
        Activity home = AppHost.launch();
        // The start download is waited out and its file removed, so the manual check below must
        // fetch the APK again.
        AppHost.waitFor(() -> apk().length() == AppHost.server().appApk().length);
        assertTrue(apk().delete());
        SettingActivity settings = openSettings(home);
        settings.findViewById(R.id.checkout_update).performClick();
        AppHost.waitFor(() -> dialogText(settings).contains("新版本2.0.1"));
        assertTrue(dialogText(settings).contains("修复下载暂停后无法继续的问题"));
        dialog(settings, UpdateDialog.class).getView().findViewById(R.id.update_btn).performClick();
        AppHost.waitFor(() -> apk().length() == AppHost.server().appApk().length);
        // Equal length alone could hide different content, so the bytes are compared too.
        assertArrayEquals(AppHost.server().appApk(), Files.readAllBytes(apk().toPath()));
        // newer than the installed app, so an installer takes it
        Properties offered = new Properties();
        // The version code is read from assets/game.properties inside the downloaded APK and must
        // exceed the installed package's versionCode.
        try (ZipFile zip = new ZipFile(apk())) {
            offered.load(zip.getInputStream(zip.getEntry("assets/game.properties")));
        }
        assertTrue(Integer.parseInt(offered.getProperty("versionCode"))
                > settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionCode);

        // A device with a package installer that the user lets the app use.
        shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(installer, filter);
        // Once the dialog reports the finished download, the second tap on update_btn starts the
        // install intent.
        AppHost.waitFor(() -> dialogText(settings).contains("新版本2.0.1已经下载完成"));
        dialog(settings, UpdateDialog.class).getView().findViewById(R.id.update_btn).performClick();
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // What the installer reads through the app's FileProvider: the downloaded file.
        try (Cursor c = settings.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(apk().getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk().length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        SettingActivity settings = openSettings(AppHost.launch());
        settings.findViewById(R.id.about_app).performClick();
        Activity about = open(settings);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The about screen shows the package's versionName with a V prefix, so 1.0 would show as
        // V1.0.
        assertTrue(AppHost.text(about).contains("V" + version));
    }

    /**
     * The four settings switches that the relaunch test flips and checks; their order does not
     * matter.
     */
    private static final int[] SWITCHES = {R.id.mobile_net_switch, R.id.notice_message_switch,
            R.id.update_wifi_switch, R.id.remove_package_switch};

    private static File apk() {
        // Cache path of the downloaded APK, named after version 2.0.1; tests wait on its length
        // and delete it between steps.
        return new File(AppUtils.getCacheDir(), "2.0.1.apk");
    }

    private static SettingActivity openSettings(Activity home) throws Exception {
        home.findViewById(R.id.btn_me).performClick();
        // Short pause between switching to the Me tab and tapping its settings row.
        AppHost.idle(200);
        home.findViewById(R.id.rl_general_setting).performClick();
        return (SettingActivity) open(home);
    }

    private static String dialogText(Activity activity) {
        Fragment f = dialog(activity, UpdateDialog.class);
        // Returns an empty string while the dialog is absent or its view is not yet created, so
        // contains checks inside waitFor stay false instead of throwing.
        return f == null || f.getView() == null ? "" : AppHost.text(f.getView());
    }

    private static com.google.gson.JsonArray messages(long userId) {
        // The user's messages array as the server holds it, oldest first.
        return AppHost.server().user(userId).getAsJsonArray("messages");
    }

    private static JsonObject find(long userId, int id) {
        // Linear scan by id; returns null once the message has been deleted.
        for (JsonElement e : messages(userId)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }


    private static Activity loggedInMeTab() throws Exception {
        Activity home = AppHost.launch();
        login();
        home.findViewById(R.id.btn_me).performClick();
        AppHost.waitFor(() -> AppHost.text(home).contains("玩家一号"));
        return home;
    }

    private static void login() throws Exception {
        AppHost.login(ACCOUNT, PASSWORD);
    }

    private static TabMeFragment meTab(Activity home) {
        // Finds the Me tab among the home screen's fragments; if there is no match, the test fails
        // with an AssertionError.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMeFragment) {
                return (TabMeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    private static Fragment dialog(Activity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type, or null, which callers use to check
        // whether a dialog is showing.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static Intent parcelled(Intent sent) {
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // The position is reset to 0 after writing, or createFromParcel would start reading at the
        // end; the parcel is recycled once the copy exists.
        p.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return intent;
    }

    /** Starts the activity the given one asked for, its extras passed through a Parcel as a device does. */
    private static Activity open(Activity from) throws Exception {
        // Takes Robolectric's next recorded intent, then swaps in the last parcelled copy with the
        // same component; with no match, the recorded intent is used as is.
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (Intent i : SENT) {
            if (intent.getComponent().equals(i.getComponent())) {
                intent = i;
            }
        }
        return AppHost.start(intent);
    }
}
