/*
 * Runs each DataSource operation as one request on ApiClient's user service, sending the device
 * version code along with the feed id. Each Observable goes through ThreadTransformers'
 * transformer and is subscribed with a success action that checks the response code and an error
 * action, both holding the caller's callback. The resulting Subscription is handed to the activity
 * through addSubscription.
 */
package unnamed;

import android.app.Activity;

import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;

import rx.Subscription;

public class RemoteDataSource implements DataSource {
  SubscriptionActivity subscriptionActivity;

  /**
   * The activity must implement SubscriptionActivity; any other activity fails here with
   * ClassCastException.
   */
  public RemoteDataSource(Activity activity) {
    this.subscriptionActivity = (SubscriptionActivity) activity;
  }

  @Override public void submitWithText(String title, long feedId, final ResultCallback2 callback) {
    final Subscription s =
        ApiClient.getUserApi().addFeedbackTalk(DeviceInfo.getInstance().getVersionCode(), title, feedId)
            .compose(ThreadTransformers.<ApiResponse<Object>>createTransformer())
            .subscribe(new SubmitSuccessAction(this,callback),new SubmitErrorAction(this,callback));

    subscriptionActivity.addSubscription(s);
  }


  @Override public void loadFeed(long feedId, final ResultCallback2 callback) {
    final Subscription s =
        ApiClient.getUserApi().getFeedbackDetail(DeviceInfo.getInstance().getVersionCode(), feedId)
            .compose(ThreadTransformers.<ApiResponse<FeedBean>>createTransformer())
            .subscribe(new FeedSuccessAction(this,callback),new FeedErrorAction(this,callback));

    subscriptionActivity.addSubscription(s);
  }

  /**
   * Sends closeFeedback for the feed, and a code 0 response reaches the callback as
   * onSuccess(null).
   */
  @Override public void loadGifts(long feedId, final ResultCallback2 callback) {
    final Subscription s =
        ApiClient.getUserApi().closeFeedback(DeviceInfo.getInstance().getVersionCode(), feedId)
            .compose(ThreadTransformers.<ApiResponse<Object>>createTransformer())
            .subscribe(new ClaimSuccessAction(this,callback),new ClaimErrorAction(this,callback));

    subscriptionActivity.addSubscription(s);
  }

  /**
   * Sends evaluateFeedback with the type and feed id. Failures go to EmptyErrorAction, so the
   * callback hears nothing when the request errors.
   */
  @Override public void loadPageByType(int type, long feedId, final ResultCallback2 callback) {
    final Subscription s = ApiClient.getUserApi().evaluateFeedback(DeviceInfo.getInstance().getVersionCode(), type, feedId)
        .compose(ThreadTransformers.<ApiResponse<Object>>createTransformer())
        .subscribe(new GiftListSuccessAction(this,callback),new EmptyErrorAction(this));
    subscriptionActivity.addSubscription(s);
  }
}
