/*
 * Robolectric tests that walk the gift screens through real clicks against the server object from
 * AppHost.server(). They cover the gift center's hot and installed-game sections, a gift's detail
 * page with its claim and download buttons, the code dialog and its copy to the clipboard, and the
 * user center's gift list. Each test gets a home activity from start(), logged in as player01 or
 * not. It then either follows the activity a click starts, or opens GiftDetailActivity straight
 * from an Intent carrying gift_detail_giftId. Assertions compare screen text with giftClaims(id),
 * the server's map from user id to claimed code. Claims can already exist when a test begins, so
 * counts are read from that map first instead of being assumed zero.
 */
package com.evrovan.shouyougamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.dialog.LoginDialog;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.modules.detail.GiftDetailActivity;
import com.evrovan.shouyougamecenter.modules.home.GiftBagActivity;
import com.evrovan.shouyougamecenter.modules.home.LocalGameActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MyGiftBagActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

/** Gifts: the gift center, gift detail and claiming a code, my gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    /**
     * Key under which the server's claim maps hold codes for player01, the account that
     * start(true) logs in.
     */
    private static final long USER = 10001;

    /**
     * Calls AppHost.server() once before any test of the class runs, ahead of the first activity
     * launch.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void giftCenterShowsHotGiftsWithCountsAndTheInstalledGamesGifts() throws Exception {
        Activity home = start(false);
        Activity center = giftCenter(home);
        String text = AppHost.text(center);
        // Gift 501 starts with five codes, so the row must show five minus the claims already
        // made; with two earlier claims it reads 剩余3个.
        int left = 5 - AppHost.server().giftClaims(501).size();
        // The hot section heading must be present, and the 501 row's name must be followed on the
        // next line by its remaining count.
        assertTrue(text, text.contains("热门礼包") && text.contains("星际飞行新手礼包\n剩余" + left + "个"));
        // Nothing is installed yet, so the installed-games section must not appear.
        assertTrue(text, text.contains("农场小镇丰收礼包") && !text.contains("已装游戏礼包"));
        // Games whose download the user started from a gift page and then installed.
        int[] gifts = {501, 502, 504, 505};
        // The three arrays line up by index: gift 501's page downloads app 101, whose package is
        // com.example.game.starflight.
        String[] packages = {"starflight", "swordfar", "kingdomguard", "farmtown"};
        int[] apps = {101, 103, 106, 108};
        for (int i = 0; i < gifts.length; i++) {
            Activity detail = open(center, GiftDetailActivity.class, new Intent().putExtra("gift_detail_giftId", gifts[i]));
            // the count and the gift (with its game, bound first) come in two replies, in either order
            AppHost.waitFor(() -> AppHost.text(detail).contains("剩余数量") && AppHost.text(detail).contains("剩余时间"));
            // On the detail page this button starts the download of the gift's game, which the
            // next wait sees as a task for that app id.
            detail.findViewById(R.id.gift_detail_download_button).performClick();
            int appId = apps[i];
            AppHost.waitFor(() -> DownloadManager.getInstance().getTaskById(appId) != null); // queued
            // Registering a PackageInfo with the game's package name in Robolectric's package
            // manager makes the app count as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.game." + packages[i];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // A fresh gift center is opened so that its installed-games section is loaded after the
        // four installs.
        Activity again = giftCenter(home);
        // The section heading is followed on the next line by its more button, which the next
        // click taps.
        AppHost.waitFor(() -> AppHost.text(again).contains("已装游戏礼包\n更多"));
        again.findViewById(R.id.games_right_button).performClick();
        Activity local = AppHost.follow(again);
        assertEquals(LocalGameActivity.class, local.getClass());
        String list = AppHost.text(local);
        assertTrue(list, list.contains("星际飞行") && list.contains("剑与远方") && list.contains("王国守卫") && list.contains("农场小镇"));
        RecyclerView rv = local.findViewById(R.id.local_game_recycle);
        // The first row of the local list must open that game's detail screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(local).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        for (int appId : apps) {
            // Leaves the download queue, which outlives the test, as it found it.
            DownloadManager.getInstance().removeDownload(DownloadManager.getInstance().getTaskById(appId).gameBean);
        }
    }

    @Test
    public void loggedInUserClaimsACodeSeesItInTheDialogAndCopiesIt() throws Exception {
        Activity home = start(true);
        // Claims made on gift 502 before this test; the gift has three codes in all.
        int before = AppHost.server().giftClaims(502).size();
        Activity detail = tapGift(giftCenter(home), "剑与远方冒险礼包");
        // With no earlier claim the page reads 剩余数量： 3个.
        assertTrue(AppHost.text(detail), AppHost.text(detail).contains("剩余数量： " + (3 - before) + "个"));
        // On the detail page this view is the claim button, and a successful claim shows the
        // GiftCodeObtainDialog.
        detail.findViewById(R.id.download_progress).performClick();
        AppHost.waitFor(() -> AppHost.dialog(detail, "GiftCodeObtainDialog") != null);
        String code = AppHost.server().giftClaims(502).get(USER);
        // The code the server recorded for this user must start with JY.
        assertTrue(code, code.startsWith("JY"));
        // Exactly one claim was added, the logged-in user's.
        assertEquals(before + 1, AppHost.server().giftClaims(502).size());
        DialogFragment shown = AppHost.dialog(detail, "GiftCodeObtainDialog");
        assertEquals("激活码：" + code, ((TextView) shown.getView().findViewById(R.id.dialog_code_copy)).getText().toString());
        // Confirming the dialog copies the bare code, without the 激活码： prefix, to the clipboard.
        shown.getView().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(code, clipboard());
        // After the claim the remaining count drops by one, e.g. from 3个 to 2个 when there was no
        // earlier claim.
        AppHost.waitFor(() -> AppHost.text(detail).contains("剩余数量： " + (2 - before) + "个"));
        // The page switches to its claimed state and shows the code.
        assertTrue(AppHost.text(detail), AppHost.text(detail).contains("已领取\n礼包码：\n" + code));
        // A second visit shows the code already taken, with no claim button.
        Activity second = open(home, GiftDetailActivity.class, new Intent().putExtra("gift_detail_giftId", 502));
        AppHost.waitFor(() -> AppHost.text(second).contains(code));
        // A user who already holds a code sees a disabled claim button on a new visit.
        assertFalse(second.findViewById(R.id.download_progress).isEnabled());
    }

    @Test
    public void claimingTwiceGivesTheSameCodeAndTakesOneFromThePool() throws Exception {
        Activity home = start(true);
        Intent gift = new Intent().putExtra("gift_detail_giftId", 503);
        // Two pages for gift 503 are open at once, and both are loaded before either claim.
        Activity first = open(home, GiftDetailActivity.class, gift);
        Activity second = open(home, GiftDetailActivity.class, gift);
        // The second page's enabled button shows it loaded the unclaimed state before any claim
        // was made.
        AppHost.waitFor(() -> second.findViewById(R.id.download_progress).isEnabled());
        int before = AppHost.server().giftClaims(503).size();
        first.findViewById(R.id.download_progress).performClick();
        AppHost.waitFor(() -> AppHost.dialog(first, "GiftCodeObtainDialog") != null);
        // Lets more than 500 ms pass, since taps that close to the last one are dropped.
        AppHost.idle(600);
        // The second page still shows the claim button, so the same user asks the server for a
        // code again.
        second.findViewById(R.id.download_progress).performClick();
        AppHost.waitFor(() -> AppHost.dialog(second, "GiftCodeObtainDialog") != null);
        String code = AppHost.server().giftClaims(503).get(USER);
        // The repeat claim added no entry, because the same user gets back the code they already
        // hold.
        assertEquals(before + 1, AppHost.server().giftClaims(503).size());
        // Both pages end up showing that one code.
        AppHost.waitFor(() -> AppHost.text(first).contains(code) && AppHost.text(second).contains(code));
    }

    @Test
    public void claimingLoggedOutOpensTheLoginDialogAndTheScreenReloadsAfterLogin() throws Exception {
        Activity home = start(false);
        Activity detail = tapGift(giftCenter(home), "王国守卫城防礼包");
        detail.findViewById(R.id.download_progress).performClick();
        AppHost.waitFor(() -> AppHost.dialog(detail, "LoginDialog") != null);
        // The tap opened the login dialog instead of claiming, so no code is stored for the user.
        assertTrue(AppHost.server().giftClaims(504).get(USER) == null);
        View login = AppHost.dialog(detail, "LoginDialog").getView();
        assertTrue(AppHost.dialog(detail, "LoginDialog") instanceof LoginDialog);
        ((EditText) login.findViewById(R.id.login_username_et)).setText("player01");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("secret123");
        login.findViewById(R.id.login_now_btn).performClick();
        // Logging in must also dismiss the dialog; the detail screen then reloads for the
        // logged-in user.
        AppHost.waitFor(() -> UserManager.getInstance().isLoggedIn() && AppHost.dialog(detail, "LoginDialog") == null);
        // Clears the 500 ms window in which a new tap would be dropped.
        AppHost.idle(600);
        detail.findViewById(R.id.download_progress).performClick();
        AppHost.waitFor(() -> AppHost.dialog(detail, "GiftCodeObtainDialog") != null);
        assertNotNull(AppHost.server().giftClaims(504).get(USER));
    }

    @Test
    public void myGiftsListsTheClaimedCodeAndCopiesIt() throws Exception {
        Activity home = start(true);
        Activity detail = open(home, GiftDetailActivity.class, new Intent().putExtra("gift_detail_giftId", 501));
        // The page is ready when either the claim button is enabled or an earlier claim has put it
        // in the claimed state.
        AppHost.waitFor(() -> detail.findViewById(R.id.download_progress).isEnabled()
                || AppHost.text(detail).contains("已领取"));
        detail.findViewById(R.id.download_progress).performClick();
        // Passes at once if the user already held a code for 501 before this test.
        AppHost.waitFor(() -> AppHost.server().giftClaims(501).containsKey(USER));
        String code = AppHost.server().giftClaims(501).get(USER);
        // Switches home to the user-center tab, where the my-gifts row lives.
        home.findViewById(R.id.btn_me).performClick();
        AppHost.idle(600);
        home.findViewById(R.id.rl_my_gift).performClick();
        Activity mine = AppHost.follow(home);
        assertEquals(MyGiftBagActivity.class, mine.getClass());
        AppHost.waitFor(() -> AppHost.text(mine).contains(code));
        assertTrue(AppHost.text(mine), AppHost.text(mine).contains("星际飞行新手礼包"));
        RecyclerView rv = mine.findViewById(R.id.my_gift_recycleView);
        // Each row has its own copy button, and the first row's must put the listed code on the
        // clipboard.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copy).performClick();
        assertEquals(code, clipboard());
    }

    @Test
    public void aGiftOthersTookMeanwhileIsRefusedWithTheServersMessageAndShownAsGone() throws Exception {
        Activity home = start(true);
        Intent gift = new Intent().putExtra("gift_detail_giftId", 505);
        Activity detail = open(home, GiftDetailActivity.class, gift);
        // Waits until the page has loaded gift 505 as still claimable, before other players empty
        // its pool.
        AppHost.waitFor(() -> detail.findViewById(R.id.download_progress).isEnabled());
        // Gift 505 holds two codes, so other accounts claim until two are taken; with one earlier
        // claim, only rival1 claims.
        for (int i = AppHost.server().giftClaims(505).size(); i < 2; i++) {
            claimAsAnotherPlayer("rival" + i, 505);
        }
        detail.findViewById(R.id.download_progress).performClick();
        // The server refuses the claim and its message appears as a toast, with no code dialog.
        AppHost.waitFor(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppHost.server().giftClaims(505).containsKey(USER));
        assertTrue(AppHost.dialog(detail, "GiftCodeObtainDialog") == null);
        Activity later = open(home, GiftDetailActivity.class, gift);
        // (?s) lets .* span lines; a page opened afterwards shows zero left, the days remaining as
        // digits, and the gone state.
        AppHost.waitFor(() -> AppHost.text(later).matches("(?s).*剩余数量： 0个\n剩余时间： \\d+天\n已领完.*"));
        assertFalse(later.findViewById(R.id.download_progress).isEnabled());
    }

    // ---- helpers ----

    /** Another player registers, logs in and claims a code, as another client of the server would. */
    private static void claimAsAnotherPlayer(String name, int giftId) throws Exception {
        // The registration result is not checked, so a name registered by an earlier call still
        // goes on to log in.
        post("register/passport", "username", name, "password", "secret123");
        // The login reply's data object carries the userId, sgid and sessionKey that the claim
        // request needs.
        JsonObject user = post("login/passport", "username", name, "password", "secret123", "deviceId", name)
                .getAsJsonObject("data");
        JsonObject got = post("gift/getGiftCode", "giftId", String.valueOf(giftId), "hallVersion", "1",
                "userId", user.get("userId").getAsString(), "sgid", user.get("sgid").getAsString(),
                "sessionKey", user.get("sessionKey").getAsString());
        // Code 0 in the reply means the claim succeeded.
        assertEquals(0, got.get("code").getAsInt());
    }

    /**
     * Posts the name/value pairs to the route through AppHost and parses the reply as a JSON
     * object.
     */
    private static JsonObject post(String route, String... pairs) throws Exception {
        return JsonParser.parseString(AppHost.post(route, pairs)).getAsJsonObject();
    }

    /**
     * Launches the home screen and, when asked, logs in as player01, whose claims are stored under
     * USER.
     */
    private static Activity start(boolean loggedIn) throws Exception {
        Activity home = AppHost.launch();
        if (loggedIn) {
            AppHost.login("player01", "secret123");
        }
        return home;
    }

    private static Activity giftCenter(Activity home) throws Exception {
        // Taps within 500 ms of the previous one are dropped, so a pause comes first.
        AppHost.idle(600);
        home.findViewById(R.id.btn_gift).performClick();
        Activity center = AppHost.follow(home);
        assertEquals(GiftBagActivity.class, center.getClass());
        // Any 剩余 text means gift rows with their counts have loaded.
        AppHost.waitFor(() -> AppHost.text(center).contains("剩余"));
        return center;
    }

    private static Activity tapGift(Activity center, String name) throws Exception {
        RecyclerView outer = center.findViewById(R.id.recyclerView);
        // Position 1 of the outer list holds the hot gifts, a nested list whose laid-out rows are
        // scanned by name.
        RecyclerView hot = outer.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gift_bag_rec);
        for (int i = 0; i < hot.getChildCount(); i++) {
            View row = hot.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_game_name)).getText().toString())) {
                row.performClick();
                Activity detail = AppHost.follow(center);
                // Waits until the detail shows this gift and its count, then idles so the last
                // reply is handled before the test taps.
                AppHost.waitFor(() -> AppHost.text(detail).contains(name) && AppHost.text(detail).contains("剩余数量"));
                AppHost.idle(300);
                return detail;
            }
        }
        // Reached when no laid-out hot row shows the name.
        throw new AssertionError("no gift " + name);
    }

    private static Activity open(Activity from, Class<? extends Activity> cls, Intent intent) {
        // setClass points the caller's Intent at cls, and setup() then takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(cls, intent.setClass(from, cls)).setup().get();
    }

    private static String clipboard() {
        ClipboardManager c = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns an empty clipboard into the text null, which no code equals.
        return String.valueOf(c.getText());
    }
}
