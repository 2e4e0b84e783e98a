/*
 * Presenter behind the search screen. It casts the hosting activity to SearchView and sends
 * searches and hot-game loads to a SearchModelImpl along with callback objects. It also reads and
 * writes the search_history and hot_recommend_cache entries in the default FileCache.
 */
package unnamed;

import android.app.Activity;

import com.evrovan.shouyougamecenter.modules.search.model.HotGameCallback;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchModelImpl;
import com.evrovan.shouyougamecenter.modules.search.view.SearchView;
import com.evrovan.shouyougamecenter.utils.FileCache;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl implements SearchPresenter {

    SearchView view;
    private HotGameCallback model;

    Activity activity;

    public SearchPresenterImpl(Activity activity) {
        // The activity must implement SearchView, or this cast throws ClassCastException.
        this.view = (SearchView) activity;
        this.activity = activity;

        model = new SearchModelImpl(this.activity);
    }

    @Override
    public void search() {

        final SearchKeywordCallback callback = new SearchKeywordCallback(this);
        model.search(view.getSearchKeyword(), callback);
    }

    @Override
    public void showCachedHotRecommend() {
        // Returns immediately whenever GameUtils.isRepeatClick(500) reports true.
        if(GameUtils.isRepeatClick(500)) {
            return;
        }
        ArrayList<GameBean> cacheObject = (ArrayList<GameBean>) FileCache.getDefault(activity).getObject("hot_recommend_cache");
        // On a cache miss nothing is shown. Otherwise the cached list and 10 are passed to
        // GameUtils.pickRandomItems, and its result is shown.
        if (cacheObject != null) {
            List<GameBean> recommendGames = GameUtils.pickRandomItems(cacheObject, 10);
            view.showHotGames(recommendGames);
        }
    }

    @Override
    public void loadHotRecommend() {

        model.loadHotGames(new HotRecommendCallback(this));
    }

    @Override
    public void showHistory() {

        ArrayList<String> cacheObject = (ArrayList<String>) FileCache.getDefault(activity).getObject("search_history");
        // A missing or empty history hides the history section; the loading view is hidden only
        // when history is shown.
        if (cacheObject != null && cacheObject.size() > 0) {
            view.showHistory(cacheObject);// 搜索历史
            view.hideLoading();
        } else view.hideHistory();
    }


    @Override
    public void clearHistory() {
        FileCache instance = FileCache.getDefault(activity);

        ArrayList<String> cacheObject = (ArrayList<String>) instance.getObject("search_history");
        // Whether or not the stored list existed, an empty list is written back under
        // search_history, so later showHistory calls hide the section.
        if (cacheObject != null) {
            if (cacheObject.size() > 0)
                cacheObject.clear();
        } else cacheObject = new ArrayList<>();
        instance.putObject("search_history", cacheObject);
        view.hideHistory();
    }
}
