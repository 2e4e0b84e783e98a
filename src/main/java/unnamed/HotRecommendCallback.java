/*
 * Handles the hot-games request for SearchPresenterImpl. On success it hides the loading view,
 * shows the games, and caches them with an expiry under hot_recommend_cache, the key that
 * showCachedHotRecommend reads. On failure it hides the hot-games section and the loading view and
 * shows the network error toast.
 */
package unnamed;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.search.model.SearchResultCallback;
import com.evrovan.shouyougamecenter.utils.FileCache;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class HotRecommendCallback implements SearchResultCallback {
    final SearchPresenterImpl presenter;
    HotRecommendCallback(SearchPresenterImpl presenter) {
        this.presenter=presenter;
    }
    @Override
    public void onSuccess(ArrayList datas) {

        presenter.view.hideLoading();
        presenter.view.showHotGames((List) datas);
        FileCache.getDefault(presenter.activity).putObjectWithExpiry("hot_recommend_cache", datas, 86400);
    }
    @Override
    public void onFailure() {

        presenter.view.hideHotGames();
        presenter.view.hideLoading();
        ToastUtils.showToast(R.string.common_net_error_text);
    }

}
