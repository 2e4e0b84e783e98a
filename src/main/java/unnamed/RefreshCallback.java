/*
 * When the follow-up request succeeds, it reports RESULT_OK with an empty intent to the activity's
 * caller and clears the feed view; failures change nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

class RefreshCallback implements ResultCallback2 {
  final FeedPresenter presenter;

  RefreshCallback(FeedPresenter presenter) {
    this.presenter = presenter;

  }

  @Override public void onSuccess(Object result) {
    final Intent data = new Intent();
    presenter.activity.setResult(Activity.RESULT_OK, data);
    presenter.view.clearFeed();
  }

  @Override public void onError() {

  }
}
