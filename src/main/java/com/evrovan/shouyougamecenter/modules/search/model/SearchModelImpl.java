/*
 * Model for the search screen. It starts the keyword-search and hot-games requests through the API
 * client and applies the shared thread transformer. Each result goes to a small Rx action class,
 * which fills this model's lists and calls back the caller. The activity given to the constructor
 * must be a SubscriptionActivity, because every subscription is registered with it.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import android.app.Activity;

import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GameBeanList;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;

import java.util.ArrayList;

import rx.Subscription;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.SubscriptionActivity;

public class SearchModelImpl implements HotGameCallback {

    /**
     * Reused across requests: the success handlers clear and refill these lists and pass the same
     * instances to the callbacks.
     */
    ArrayList<GameBean> gameList = new ArrayList<>();
    ArrayList<SearchBean> searchBeans = new ArrayList<>();

    private SubscriptionActivity activity;

    public SearchModelImpl(Activity activity){
        // Throws ClassCastException if the activity is not a SubscriptionActivity.
        this.activity = (SubscriptionActivity)activity;
    }

    @Override
    public void search(String key, final SearchResultCallback callback) {
        // Sends the app version code and the keyword together with the fixed arguments 1 and 10.
        Subscription subscription = ApiClient.getUserApi()
                .searchGames(DeviceInfo.getInstance().getVersionCode(), key, 1, 10)
                .compose(ThreadTransformers.<ApiResponse<SearchListBean>>createTransformer())
                .subscribe(new SearchSuccessAction(this,callback),
                        new SearchFailAction(this,callback));
        // Every request's subscription is handed to the activity.
        activity.addSubscription(subscription);
    }

    @Override
    public void loadHotGames(final SearchResultCallback callback) {
        Subscription subscription  = ApiClient.getGameApi()
                .getSearchList()
                .compose(ThreadTransformers.<ApiResponse<GameBeanList>>createTransformer())
                .subscribe(new HotGameSuccessAction(this,callback),
                        new HotGameFailAction(this,callback));
        activity.addSubscription(subscription);
    }
}
