/*
 * Robolectric tests of the home tab's feed, banners, header buttons, pull-to-refresh and offline
 * file cache, and of how WebActivity handles its WebView, run against the server object from
 * AppHost.server(). The tall w400dp-h3000dp screen lets the feed lay out its sections so that
 * AppHost.text can read them. Screens are reached by clicking views, then either building the
 * started Intent into a new activity through open() or checking that Intent's target class. Tests
 * that take the server down bring it back in a finally block, so later tests find it up.
 */
package com.evrovan.shouyougamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.modules.home.GiftBagActivity;
import com.evrovan.shouyougamecenter.modules.home.RankGameActivity;
import com.evrovan.shouyougamecenter.modules.home.WebActivity;
import com.evrovan.shouyougamecenter.modules.list.CommonGameListActivity;

import java.lang.reflect.Method;



import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

/** The home tab (feed, banners, header buttons, pull to refresh, the file cache) and its web pages (WebActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeTabTest {
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void homeTabListsTheSeededGamesInEverySection() throws Exception {
        Activity home = AppHost.launch();
        // 查看全部 belongs to the last section, so its presence means the whole feed has been shown.
        AppHost.waitFor(() -> AppHost.text(home).contains("查看全部"));
        String text = AppHost.text(home);
        // header buttons, then hot, classic, popular (list rows), recommended, public, praise
        assertTrue(text, text.matches("(?s).*新游\n排行\n礼包\nH5游戏\n热门游戏.*星际飞行.*方块消消乐.*剑与远方.*王国守卫"
                + ".*经典游戏.*欢乐斗牌.*农场小镇.*大家都在玩.*方块消消乐\n消除\\|0\\.03M\\|51\\.20万人下载"
                + ".*推荐游戏.*暗影拳手.*街头篮球王.*精品游戏.*王国守卫.*查看全部.*"));
        // a grid cell's download button starts that game's download
        View cell = find(home.getWindow().getDecorView(), "街头篮球王");
        // Climbs from the name's TextView through its parents to the first one that holds a
        // download button, which is the grid cell.
        while (cell.findViewById(R.id.download_progress) == null) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(R.id.download_progress).performClick();
        // 104 is the app id that the 街头篮球王 cell's click queues.
        AppHost.waitFor(() -> DownloadManager.getInstance().getTaskById(104) != null);
        AppHost.idle(100); // ButterKnife takes one click per frame
        home.findViewById(R.id.btn_gift).performClick();
        // The gift header button must start GiftBagActivity.
        assertEquals(GiftBagActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerTapsOpenTheirTargets() throws Exception {
        Activity home = AppHost.launch();
        // Waits for the banner pager's adapter to hold its four pages.
        AppHost.waitFor(() -> pager(home).getAdapter() != null && pager(home).getAdapter().getCount() == 4);
        Intent detail = tapBanner(home, 0);
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Banner 0 opens app 101's detail.
        assertEquals(101, detail.getIntExtra("appid", 0));
        // Banner 1 opens a game list, banner 2 a ranking and banner 3 a web page; each is built
        // from its started Intent and checked by its content.
        Activity list = open(tapBanner(home, 1), CommonGameListActivity.class);
        AppHost.waitFor(() -> AppHost.text(list).contains("星际飞行\n射击"));
        Activity rank = open(tapBanner(home, 2), RankGameActivity.class);
        AppHost.waitFor(() -> AppHost.text(rank).contains("NO.1"));
        Activity web = open(tapBanner(home, 3), WebActivity.class);
        assertEquals("http://games.example/event/winter.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // the praise banner's rank page opens on its own tab
        home.findViewById(R.id.praise_image).performClick();
        Activity praise = open(shadowOf(home).getNextStartedActivity(), RankGameActivity.class);
        // The praise ranking opens on tab 1 instead of the first tab.
        AppHost.waitFor(() -> ((ViewPager) praise.findViewById(R.id.rank_viewpager)).getCurrentItem() == 1);
    }

    @Test
    public void h5ButtonOpensWebActivityWithUrlCookiesAndBridge() throws Exception {
        Activity home = AppHost.launch();
        // Logging in first gives the cookie an sgid to carry.
        AppHost.login("player01", "secret123");
        home.findViewById(R.id.btn_h5_game).performClick();
        Activity web = open(shadowOf(home).getNextStartedActivity(), WebActivity.class);
        WebView view = web.findViewById(R.id.webview);
        assertEquals("http://games.example/h5game/index.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // the page's own host gets the logged-in user's sgid
        String cookie = CookieManager.getInstance().getCookie(shadowOf(view).getLastLoadedUrl());
        String sgid = UserManager.getInstance().getCurrentUser().sgid;
        // The non-empty check keeps a bare sgid= from passing; the host must also get native=1.
        assertTrue(cookie, !sgid.isEmpty() && cookie.contains("sgid=" + sgid) && cookie.contains("native=1"));
        // The page's "back" calls android.onClickBack(); with no page history the screen closes.
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // Looked up by name on the class of the page's android object, and it must carry
        // @JavascriptInterface to be callable from the page.
        Method back = bridge.getClass().getMethod("onClickBack");
        assertTrue(back.isAnnotationPresent(JavascriptInterface.class));
        // Lets invoke run even when the bridge's class is not public.
        back.setAccessible(true);
        back.invoke(bridge);
        AppHost.waitFor(web::isFinishing);
    }

    @Test
    public void webPageLinksStayInsideWhileOtherSchemesAndDownloadsGoToTheSystem() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.btn_h5_game).performClick();
        Activity web = open(shadowOf(home).getNextStartedActivity(), WebActivity.class);
        WebView view = web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A true result means WebActivity handled the link itself by loading it in the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://games.example/h5game/play.html"));
        assertEquals("http://games.example/h5game/play.html", shadowOf(view).getLastLoadedUrl());
        // Back walks the page history before it closes the screen.
        shadowOf(view).pushEntryToHistory("http://games.example/h5game/index.html");
        shadowOf(view).pushEntryToHistory("http://games.example/h5game/play.html");
        // With two history entries, back calls goBack once and leaves the screen open.
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // A tel: link is handled as well, but by starting an activity with the link as its data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals("tel:10086", shadowOf(web).getNextStartedActivity().getDataString());
        // A download handed to the listener goes to the system as an ACTION_VIEW of its URL.
        shadowOf(view).getDownloadListener().onDownloadStart("http://games.example/apk/h5.apk", "ua", "",
                "application/vnd.android.package-archive", 1024);
        Intent download = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://games.example/apk/h5.apk", download.getDataString());
    }

    @Test
    public void pullToRefreshReloadsTheFeedAfterAFailedLoad() throws Exception {
        // With the server down the first feed load fails; the finally brings the server back even
        // if an assertion fails.
        AppHost.server().setDown(true);
        Activity home;
        try {
            home = AppHost.launch();
            View loading = home.findViewById(R.id.loading_view_home);
            // The loading view hides once the failed load is over, leaving no game on screen.
            AppHost.waitFor(() -> loading.getVisibility() == View.GONE);
            assertFalse(AppHost.text(home).contains("星际飞行"));
        } finally {
            AppHost.server().setDown(false);
        }
        // Now that the server answers, the pull must reload and fill the feed.
        pull(home.findViewById(R.id.swipe_refresh));
        AppHost.waitFor(() -> AppHost.text(home).contains("查看全部") && AppHost.text(home).contains("星际飞行"));
    }

    @Test
    @Config(instrumentedPackages = "com.evrovan.shouyougamecenter.utils")
    public void fileCacheShowsTheLastFeedOfflineForOneDay() throws Exception {
        // The first launch loads the feed while the server is up, so the feed is written to the
        // file cache.
        Activity first = AppHost.launch();
        AppHost.waitFor(() -> AppHost.text(first).contains("查看全部"));
        AppHost.server().setDown(true);
        try {
            // Offline, a new launch shows the cached feed.
            Activity offline = AppHost.launch();
            AppHost.idle(500);
            String text = AppHost.text(offline);
            assertTrue(text, text.contains("星际飞行") && text.contains("暗影拳手"));
            // the app's clock (Robolectric's, in the instrumented utils package)
            SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + (24 * 60 - 2) * 60000L);
            Activity sameDay = AppHost.launch();
            AppHost.idle(500);
            assertTrue(AppHost.text(sameDay).contains("星际飞行"));
            // Three more minutes make 1441 since the first advance began, past one day, so the
            // cached feed is no longer shown.
            SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 3 * 60000L);
            Activity nextDay = AppHost.launch();
            AppHost.idle(500);
            assertFalse(AppHost.text(nextDay).contains("星际飞行"));
        } finally {
            AppHost.server().setDown(false);
        }
    }

    /** The TextView under view that shows the given text, or null. */
    private static View find(View view, String text) {
        // contentEquals compares the shown characters, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first in child order; the instanceof test in the loop condition skips
        // leaves, and the first match found is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ViewPager pager(Activity home) {
        // The banner pager is the first child of the fv_top container.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.fv_top)).getChildAt(0);
    }

    /** Shows banner page p and taps it; returns the Intent that the tap started. */
    private static Intent tapBanner(Activity home, int p) throws Exception {
        ViewPager pager = pager(home);
        // Jumps without smooth scrolling, and the idle lets the pager lay out the page.
        pager.setCurrentItem(p, false);
        AppHost.idle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages too; only the page whose left edge sits at the
            // pager's scroll offset is on screen and gets the tap.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        // Returns null when no tap started an activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Activity open(Intent intent, Class<? extends Activity> expected) {
        // Fails at once if the Intent targets another screen, before that screen is built from it.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * A finger drags the list down from its top and lets go. The spinner's move into place is a
     * view animation, which ends in a draw pass Robolectric doesn't make, so its end is called.
     */
    private static void pull(ViewGroup swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Touch goes down at y=100, moves every 50 px from 150 to 900, then lifts at 900: an 800
        // px pull spread over 1000 ms.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        // Releasing past the trigger distance must have started the refresh.
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // onAnimationEnd is protected on View, so it is reached by reflection and made accessible.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // Only the spinner view, found by its class's simple name, gets the call.
            if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                end.invoke(swipe.getChildAt(i));
            }
        }
    }
}
