/*
 * Drives the feedback screen. It reads the title and id from the activity, which must implement
 * FeedView, and sends requests through RemoteDataSource. Callback objects then reach back into its
 * fields: submit chains to loadFeed on success, and loadPage chains to refresh.
 */
package unnamed;

import android.app.Activity;

import com.evrovan.shouyougamecenter.modules.usercenter.view.FeedView;

public class FeedPresenter implements FeedPresenterApi {

    Activity activity;
    FeedView view;
    private DataSource model;
    /**
     * Set by submit and cleared only by SubmitCallback.onError or FeedLoadCallback, so further
     * submits are ignored until the follow-up feed load finishes.
     */
    boolean loading;

    public FeedPresenter(Activity activity) {
        this.activity = activity;
        this.view = (FeedView) activity;
        this.model = new RemoteDataSource(activity);
    }

    @Override
    public void submit() {
        if (loading) {
            return;
        }
        loading = true;
        model.submitWithText(view.getFeedTitle(), view.getFeedId(),
                new SubmitCallback(this));
    }

    @Override
    public void loadPage(int type) {
        model.loadPageByType(type, view.getFeedId(),new LoadPageCallback(this));
    }

    @Override
    public void loadFeed() {
        model.loadFeed(view.getFeedId(),new FeedLoadCallback(this));
    }

    final void refresh(){
        model.loadGifts(view.getFeedId(),new RefreshCallback(this));
    }
}
