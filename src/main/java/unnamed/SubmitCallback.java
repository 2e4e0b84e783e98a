/*
 * After a successful submit, it reports RESULT_OK to the activity's caller and reloads the feed,
 * and that reload clears the loading flag. On failure it clears the flag itself and shows a
 * failure toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evrovan.shouyougamecenter.utils.ToastUtils;

class SubmitCallback implements ResultCallback2 {
  final FeedPresenter presenter;

  SubmitCallback(FeedPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onSuccess(Object result) {
    final Intent data = new Intent();
    presenter.activity.setResult(Activity.RESULT_OK, data);
    presenter.loadFeed();
  }

  @Override public void onError() {
    presenter.loading = false;
    ToastUtils.showToast("提交失败");
  }
}
