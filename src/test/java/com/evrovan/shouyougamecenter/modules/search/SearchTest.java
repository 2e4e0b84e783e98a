/*
 * Checks the search flow: the search screen opened from an action bar field with its hot games and
 * history, submitting a term, the results screen with its game and gift tabs and their detail
 * intents, empty results, the gift-center start on the gift tab, name suggestions, and a FileCache
 * key rewrite. openSearch, submit and results chain the screens, each building the next activity
 * from the intent Robolectric recorded for the previous one. submit also checks that the search
 * screen finishes once a term is sent.
 */
package com.evrovan.shouyougamecenter.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.modules.detail.GiftDetailActivity;
import com.evrovan.shouyougamecenter.modules.home.GiftBagActivity;
import com.evrovan.shouyougamecenter.modules.search.view.SearchActivity;
import com.evrovan.shouyougamecenter.utils.FileCache;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search: the search screen from the action bar, and the results with their tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchTest {
    @BeforeClass
    public static void server() {
        // Called only for its effect, once before any test launches the app; the result is
        // dropped.
        AppHost.server();
    }

    @Test
    public void searchScreenShowsHotGamesAndSubmittedTermComesBackInHistory() throws Exception {
        Activity home = AppHost.launch();
        Activity search = openSearch(home);
        // Hot games: the stand-in's search list.
        String text = AppHost.text(search);
        // Hot games appear in the server's order, one per line.
        assertTrue(text, text.contains("星际飞行\n剑与远方\n王国守卫\n方块消消乐\n农场小镇"));
        Intent result = submit(search, "剑与远方");
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("剑与远方", result.getStringExtra("search_result_content"));
        // A newly opened search screen shows the submitted term as its only history entry.
        assertEquals("剑与远方\n", historyOf(openSearch(home)));
    }

    @Test
    public void historyKeepsFiveNewestTermsWithoutRepeats() throws Exception {
        Activity home = AppHost.launch();
        // Seven submits, each on a newly opened search screen. The repeated b moves to the front
        // instead of being added twice, and a drops off as the sixth entry, leaving b, f, e, d, c.
        for (String term : new String[] {"a", "b", "c", "d", "e", "f", "b"}) {
            submit(openSearch(home), term);
        }
        assertEquals("b\nf\ne\nd\nc\n", historyOf(openSearch(home)));
    }

    @Test
    public void rewritingACachedKeyEvictsNoOtherFile() throws Exception {
        // A cache in its own folder, with 1 << 20 (1048576) as the second argument, so files from
        // other tests do not interfere.
        FileCache cache = FileCache.getInstance(new File(RuntimeEnvironment.getApplication().getCacheDir(), "rewrite"), 1 << 20, 2);
        // Its scan of the empty folder runs on a thread of its own.
        Thread.sleep(300);
        // Writes two keys and then rewrites the first; both must still read back, the rewritten
        // one with its new value.
        cache.putObject("search_history", "a");
        cache.putObject("hot_recommend_cache", "b");
        cache.putObject("search_history", "c");
        assertEquals("b", cache.getObject("hot_recommend_cache"));
        assertEquals("c", cache.getObject("search_history"));
    }

    @Test
    public void resultsListMatchingGamesAndGiftsWhichOpenTheirDetails() throws Exception {
        Activity home = AppHost.launch();
        Activity results = results(submit(openSearch(home), "剑与远方"));
        View pages = results.findViewById(R.id.download_manager_viewpager);
        // Both tabs load from the server; the wait ends once a gift name and the game name are
        // both on the pages.
        AppHost.waitFor(() -> AppHost.find(pages, "剑与远方冒险礼包") != null && AppHost.find(pages, "剑与远方") != null);
        String text = AppHost.text(results);
        assertTrue(text, text.contains("角色|0.06M|9.80万人下载") && text.contains("剑与远方节日礼包\n剩余4个"));
        AppHost.item(AppHost.find(pages, "剑与远方")).performClick();
        Intent game = shadowOf(results).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        // The game row must pass appid 103, and the gift row below must pass gift id 502, the ids
        // those entries carry.
        assertEquals(103, game.getIntExtra("appid", 0));
        // The gift tab is opened through its indicator label before the gift row is tapped.
        AppHost.find(results.findViewById(R.id.search_page_indicator), "礼包").performClick();
        AppHost.item(AppHost.find(pages, "剑与远方冒险礼包")).performClick();
        Intent gift = shadowOf(results).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(502, gift.getIntExtra("gift_detail_giftId", 0));
    }

    @Test
    public void noMatchShowsEmptyViewsWithCachedHotGames() throws Exception {
        Activity home = AppHost.launch();
        Activity search = openSearch(home);
        Activity results = results(submit(search, "无此游戏"));
        String empty = results.getString(R.string.search_empty);
        // The game tab: the empty header above the hot games the search screen cached.
        AppHost.waitFor(() -> AppHost.find(results.findViewById(R.id.download_manager_viewpager), "热门游戏推荐") != null);
        String text = AppHost.text(results);
        // The game tab shows the empty text directly above the hot games header, followed by hot
        // games the search screen cached.
        assertTrue(text, text.contains(empty + "\n热门游戏推荐\n") && text.contains("农场小镇"));
        // The gift tab: the empty view alone.
        AppHost.find(results.findViewById(R.id.search_page_indicator), "礼包").performClick();
        // Split with limit -1 keeps trailing empty parts, so a length of 3 means the empty text
        // occurs exactly twice on screen, once per tab; for example, "E x E" splits into three
        // parts.
        AppHost.waitFor(() -> AppHost.text(results).split(empty, -1).length == 3);
    }

    @Test
    public void giftCenterSearchOpensResultsOnTheGiftTab() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.btn_gift).performClick();
        Activity giftCenter = Robolectric.buildActivity(GiftBagActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Activity results = results(submit(openSearch(giftCenter), "星际"));
        // Started from the gift center, the results pager opens at item 1, the second page.
        assertEquals(1, ((ViewPager) results.findViewById(R.id.download_manager_viewpager)).getCurrentItem());
    }

    @Test
    public void typingPartOfANameSuggestsTheGame() throws Exception {
        Activity search = openSearch(AppHost.launch());
        ((EditText) search.findViewById(R.id.et_search)).setText("远方");
        View list = search.findViewById(R.id.search_recycleView);
        AppHost.waitFor(() -> AppHost.find(list, "剑与远方") != null);
        AppHost.item(AppHost.find(list, "剑与远方")).performClick();
        assertEquals("剑与远方", shadowOf(search).getNextStartedActivity().getStringExtra("search_result_content"));
    }

    /** Taps the action bar's search field and returns the search screen with its hot games. */
    private static Activity openSearch(Activity from) throws Exception {
        from.findViewById(R.id.et_search_with_scan).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waits until the hot game block is shown, the sign that its data has loaded.
        AppHost.waitFor(() -> search.findViewById(R.id.hot_game).isShown());
        return search;
    }

    /** Types the term and taps the search button; returns the intent the screen starts. */
    private static Intent submit(Activity search, String term) {
        ((EditText) search.findViewById(R.id.et_search)).setText(term);
        // The search button both finishes the search screen and starts the next one, whose intent
        // is returned.
        search.findViewById(R.id.iv_search).performClick();
        assertTrue(search.isFinishing());
        return shadowOf(search).getNextStartedActivity();
    }

    private static Activity results(Intent intent) {
        // Builds the results screen from an intent returned by submit.
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static String historyOf(Activity search) {
        // Joins each history row's search_content text with a trailing newline, so one entry gives
        // "term\n" and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        ViewGroup list = search.findViewById(R.id.history_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.search_content)).getText()).append('\n');
        }
        return sb.toString();
    }
}
