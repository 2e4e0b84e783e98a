/*
 * Receives the loaded feed for FeedPresenter. On success it hands the FeedBean to the view, and in
 * both outcomes it clears the presenter's loading flag so submit works again.
 */
package unnamed;

import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;

class FeedLoadCallback implements ResultCallback2<FeedBean> {
  final FeedPresenter presenter;
  FeedLoadCallback(FeedPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onSuccess(FeedBean data) {
    presenter.view.showFeed(data);
    presenter.loading = false;
  }

  @Override public void onError() {
    presenter.loading=false;
  }
}
