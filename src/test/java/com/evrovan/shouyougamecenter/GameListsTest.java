package com.evrovan.shouyougamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;



import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Game lists: new games, rankings, classic games, the Category tab and its paged lists. */
@RunWith(RobolectricTestRunner.class)
public class GameListsTest {
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void newGamesShowBothTabsAndADownloadButtonStartsThatGame() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.btn_new_game).performClick();
        Activity newGames = follow(home);
        AppHost.waitFor(() -> AppHost.text(newGames).matches(
                "(?s).*最新开测\n最新开服.*街头篮球王.*暗影拳手.*剑与远方.*王国守卫.*"));
        // `row` only sees attached children, so the title must be laid out on screen before the
        // tap.
        View row = row(newGames.findViewById(R.id.common_recyclerView), "暗影拳手");
        row.findViewById(R.id.download_progress).performClick();
        // The download task is created asynchronously, so the test waits for the task with this
        // game's id before reading its package.
        AppHost.waitFor(() -> DownloadManager.getInstance().getTaskById(107) != null);
        assertEquals("com.example.game.shadowfist",
                DownloadManager.getInstance().getTaskById(107).gameBean.packageName);
    }

    @Test
    public void rankingsShowTabsFromTheServerWithTopThreeAndList() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.btn_rank).performClick();
        Activity rank = follow(home);
        // hot: most downloads first; NO.2, NO.1, NO.3 in the header, then 4 and 5 in the list
        AppHost.waitFor(() -> AppHost.text(rank).matches("(?s).*热门榜\n好评榜\n新品榜\n热门榜\nNO.2\n欢乐斗牌.*NO.1\n方块消消乐"
                + ".*NO.3\n农场小镇.*4\n下载\n星际飞行.*"));
        // Tapping the middle tile, number one, opens that game's detail screen with its id as the
        // `appid` extra.
        rank.findViewById(R.id.ll_game_rank_no1).performClick();
        assertEquals(102, shadowOf(rank).getNextStartedActivity().getIntExtra("appid", 0));
        // The tab is found by its label inside the indicator; switching tabs reloads the header in
        // the new order.
        find(rank.findViewById(R.id.rank_game_indicator), "新品榜").performClick();
        AppHost.waitFor(() -> AppHost.text(rank).contains("新品榜\nNO.2\n欢乐斗牌\n棋牌卡片\nNO.1\n农场小镇"));
    }

    @Test
    public void classicMoreOpensTheClassicList() throws Exception {
        Activity home = AppHost.launch();
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> AppHost.text(home).contains("星际飞行"));
        // Scrolling brings the classic section into the attached rows that `row` searches.
        feed.scrollToPosition(2);
        AppHost.waitFor(() -> AppHost.text(home).contains("经典游戏"));
        View classic = row(feed, "经典游戏");
        classic.findViewById(R.id.games_right_button).performClick();
        Activity list = follow(home);
        AppHost.waitFor(() -> AppHost.text(list).matches("(?s).*欢乐斗牌.*方块消消乐.*农场小镇.*王国守卫.*没有更多了"));
    }

    @Test
    public void categoryTabRetriesAfterAFailureAndARowOpensItsList() throws Exception {
        Activity home = AppHost.launch();
        // While the server is down, the tab's first load fails and shows the error text.
        AppHost.server().setDown(true);
        try {
            home.findViewById(R.id.btn_category).performClick();
            AppHost.waitFor(() -> AppHost.text(home).contains("分类加载失败"));
        } finally {
            AppHost.server().setDown(false);
        }
        // Leaving the tab and opening it again makes it load again, now against a working server.
        home.findViewById(R.id.btn_home).performClick();
        home.findViewById(R.id.btn_category).performClick();
        AppHost.waitFor(() -> AppHost.text(home).matches("(?s).*角色扮演\n全部\n剑与远方\n飞行射击.*"));
        // `home` also holds the feed under the same `recyclerView` id, so the category list is
        // looked up inside the container that holds the category loading view.
        RecyclerView rows = ((ViewGroup) home.findViewById(R.id.loading_view_category).getParent())
                .findViewById(R.id.recyclerView);
        // The game tile opens the game's detail screen directly; the row's header, tapped next,
        // opens the category's list instead.
        row(rows, "角色扮演").findViewById(R.id.category_item_game1).performClick();
        assertEquals(103, shadowOf(home).getNextStartedActivity().getIntExtra("appid", 0));
        row(rows, "角色扮演").findViewById(R.id.game_category_layout).performClick();
        Activity list = follow(home);
        AppHost.waitFor(() -> AppHost.text(list).contains("剑与远方\n角色|0.06M|9.80万人下载\n没有更多了"));
        list.findViewById(R.id.iv_download).performClick(); // the action bar's default callback
        assertEquals(DownloadManagerActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        AppHost.idle(100); // ButterKnife takes one click per frame
        list.findViewById(R.id.iv_back).performClick();
        // The back button finishes the list rather than starting another activity.
        assertTrue(list.isFinishing());
    }

    @Test
    @Config(qualifiers = "h320dp") // page one fills the screen
    public void allGamesLoadPageTwoOnScrollAfterAFailedTryThenEnd() throws Exception {
        Activity home = AppHost.launch();
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        // The feed arrives from the server, so the scroll is retried each turn until the bottom
        // "all" button is attached.
        AppHost.waitFor(() -> { // the feed comes from the server; scroll to its end once it is there
            feed.scrollToPosition(6);
            return home.findViewById(R.id.home_bottom_all) != null;
        });
        home.findViewById(R.id.home_bottom_all).performClick();
        Activity list = follow(home);
        RecyclerView games = list.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> games.getAdapter().getItemCount() == 6); // page one: 5 games + footer
        AppHost.server().setDown(true);
        try {
            // Scrolling to the footer (position 5) asks for page two, which fails while the server
            // is down.
            games.scrollToPosition(5);
            AppHost.waitFor(() -> AppHost.text(list).contains("加载失败，点击重试"));
        } finally {
            AppHost.server().setDown(false);
        }
        games.findViewHolderForAdapterPosition(5).itemView.performClick(); // the footer: retry
        // Nine items are eight games plus the footer: the three on page two joined the five on
        // page one.
        AppHost.waitFor(() -> games.getAdapter().getItemCount() == 9);
        games.scrollToPosition(8);
        AppHost.waitFor(() -> AppHost.text(list).contains("没有更多了"));
        assertNotNull(row(games, "农场小镇"));
    }

    @Test
    public void listsShowTheErrorStateWhenTheServerIsDownAndTheNetErrorOffline() throws Exception {
        Activity home = AppHost.launch();
        AppHost.server().setDown(true);
        try {
            home.findViewById(R.id.btn_rank).performClick();
            Activity rank = follow(home);
            AppHost.waitFor(() -> AppHost.text(rank).contains("加载失败，请稍后重试"));
        } finally {
            AppHost.server().setDown(false);
        }
        // With no active network the app treats itself as offline, so the next list shows the
        // network error instead of asking the server.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppHost.idle(100);
        home.findViewById(R.id.btn_new_game).performClick();
        Activity newGames = follow(home);
        AppHost.waitFor(() -> AppHost.text(newGames).matches("(?s).*最新开测\n最新开服\n网络不可用，请检查网络设置.*"));
    }

    /** Follows the Activity that the given one started and sets it up. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        // `getNextStartedActivity` pops the queue, so each intent is followed at most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return AppHost.start(intent);
    }

    /** The shown row of the list that has a TextView with the given text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // No attached row shows the text.
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        return find(view, text) != null;
    }

    /** The TextView under view that shows the given text, or null. */
    private static View find(View view, String text) {
        // `contentEquals` compares against the `CharSequence` itself, and the method does not
        // check whether the view is shown.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
