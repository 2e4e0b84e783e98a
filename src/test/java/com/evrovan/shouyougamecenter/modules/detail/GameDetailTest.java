/*
 * Checks game detail screens opened from home page items: the description and version line, three
 * screenshots, the guess list, the gift tab with remaining counts from the server and its gift
 * detail, the empty gift tab, and the network error shown offline. Each test launches the app
 * through AppHost, waits for the named item, clicks its row and builds GameDetailActivity from the
 * intent Robolectric recorded. openFromHome then waits for the guess-list header as the sign that
 * the detail has loaded.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Game detail: a home game item opens it; its detail tab and its gift tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class GameDetailTest {
    @BeforeClass
    public static void server() {
        // Called only for its effect, once before any test launches the app; the result is
        // dropped.
        AppHost.server();
    }

    @Test
    public void homeGameOpensDetailWithDescriptionScreenshotsAndGuessList() throws Exception {
        Activity detail = openFromHome("星际飞行");
        String text = AppHost.text(detail);
        assertTrue(text, text.contains("驾驶战机穿越十二个星区，躲避弹幕，击败星区首领。")
                && text.contains("版本：1.2.0 更新时间：2026-11-20"));
        // The movieLayout must hold three screenshot views.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.movieLayout)).getChildCount());
        // Guess list: other games, the same category first, four at most.
        View grid = detail.findViewById(R.id.recyclerview_grid_gameinfo);
        for (String name : new String[] {"方块消消乐", "剑与远方", "街头篮球王", "欢乐斗牌"}) {
            assertTrue(name, AppHost.find(grid, name) != null);
        }
        // Four named games must appear in the guess grid, and this other game must not.
        assertTrue(AppHost.find(grid, "农场小镇") == null);
    }

    @Test
    public void giftTabListsCountsFromServerAndOpensGiftDetail() throws Exception {
        Activity detail = openFromHome("剑与远方");
        View pager = detail.findViewById(R.id.viewpager);
        AppHost.find(detail.getWindow().getDecorView(), "礼包").performClick();
        // Gift counts come from the server after the tab opens, so the test waits for both
        // remaining-count labels.
        AppHost.waitFor(() -> AppHost.find(pager, "剩余 3 个") != null && AppHost.find(pager, "剩余 4 个") != null);
        TextView gift = AppHost.find(pager, "剑与远方节日礼包");
        AppHost.item(gift).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Gift detail is built from the recorded intent, then the test waits for its contents
        // text.
        Activity giftDetail = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
        AppHost.waitFor(() -> AppHost.text(giftDetail).contains("节日时装x1，体力药水x5"));
    }

    @Test
    public void gameWithoutGiftsShowsEmptyGiftTab() throws Exception {
        Activity detail = openFromHome("方块消消乐");
        AppHost.find(detail.getWindow().getDecorView(), "礼包").performClick();
        AppHost.waitFor(() -> AppHost.find(detail.findViewById(R.id.viewpager),
                detail.getString(R.string.detail_gift_empty)) != null);
    }

    @Test
    public void offlineDetailShowsNetworkErrorWithoutTabs() throws Exception {
        Activity home = AppHost.launch();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline before the item is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity detail = tapHomeGame(home, "星际飞行");
        // With no loaded state to wait for, a fixed 500 ms idle comes before the check: the error
        // text must show and the guess header must not.
        AppHost.idle(500);
        String text = AppHost.text(detail);
        assertTrue(text, text.contains(detail.getString(R.string.common_net_error_text)) && !text.contains("猜你喜欢"));
    }

    /** From the start, taps the home game item with this name and returns its detail, loaded. */
    private static Activity openFromHome(String name) throws Exception {
        Activity detail = tapHomeGame(AppHost.launch(), name);
        AppHost.waitFor(() -> AppHost.find(detail.getWindow().getDecorView(), "猜你喜欢") != null);
        return detail;
    }

    private static Activity tapHomeGame(Activity home, String name) throws Exception {
        View root = home.getWindow().getDecorView();
        AppHost.waitFor(() -> AppHost.find(root, name) != null);
        // AppHost.item gives the clickable row for the found title view.
        AppHost.item(AppHost.find(root, name)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }
}
