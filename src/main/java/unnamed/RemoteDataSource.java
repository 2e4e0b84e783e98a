package unnamed;

import android.app.Activity;

import com.evrovan.shouyougamecenter.manager.LoginManager;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;
import com.evrovan.shouyougamecenter.utils.RxUtil;

import rx.Subscription;

public class RemoteDataSource implements DataSource {
  SubscriptionActivity subscriptionActivity;

  public RemoteDataSource(Activity activity) {
    this.subscriptionActivity = (SubscriptionActivity) activity;
  }

  @Override public void submitWithText(String title, long feedId, final ResultCallback2 callback) {
    final Subscription s =
        ApiClient.getUserApi().addFeedbackTalk(LoginManager.getInstance().getToken(), title, feedId)
            .compose(RxUtil.<ApiResponse<Object>>applySchedulers())
            .subscribe(new SubmitSuccessAction(this,callback),new SubmitErrorAction(this,callback));

    subscriptionActivity.addSubscription(s);
  }


  @Override public void loadFeed(long feedId, final ResultCallback2 callback) {
    final Subscription s =
        ApiClient.getUserApi().getFeedbackDetail(LoginManager.getInstance().getToken(), feedId)
            .compose(RxUtil.<ApiResponse<FeedBean>>applySchedulers())
            .subscribe(new FeedSuccessAction(this,callback),new FeedErrorAction(this,callback));

    subscriptionActivity.addSubscription(s);
  }

  @Override public void loadGifts(long feedId, final ResultCallback2 callback) {
    final Subscription s =
        ApiClient.getUserApi().closeFeedback(LoginManager.getInstance().getToken(), feedId)
            .compose(RxUtil.<ApiResponse<Object>>applySchedulers())
            .subscribe(new ClaimSuccessAction(this,callback),new ClaimErrorAction(this,callback));

    subscriptionActivity.addSubscription(s);
  }

  @Override public void loadPageByType(int type, long feedId, final ResultCallback2 callback) {
    final Subscription s = ApiClient.getUserApi().evaluateFeedback(LoginManager.getInstance().getToken(), type, feedId)
        .compose(RxUtil.<ApiResponse<Object>>applySchedulers())
        .subscribe(new GiftListSuccessAction(this,callback),new EmptyErrorAction(this));
    subscriptionActivity.addSubscription(s);
  }
}
