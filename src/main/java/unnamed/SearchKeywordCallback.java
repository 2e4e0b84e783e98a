/*
 * Receives keyword search results for SearchPresenterImpl. On success it hands the list to the
 * view and has the view refresh its adapter. On failure it only shows the network error toast, so
 * earlier results stay as they were.
 */
package unnamed;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.search.model.SearchResultCallback;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import java.util.ArrayList;

class SearchKeywordCallback implements SearchResultCallback {
    final SearchPresenterImpl presenter;
    SearchKeywordCallback(SearchPresenterImpl presenter) {
        this.presenter=presenter;
    }
    @Override
    public void onSuccess(ArrayList datas) {
        presenter.view.setSearchResults(datas);
        presenter.view.notifyAdapter();
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(R.string.common_net_error_text);
    }

}
