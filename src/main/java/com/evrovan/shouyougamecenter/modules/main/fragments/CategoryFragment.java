/*
 * Shows game categories as rows of a recycler list, one row per category with its games. The view
 * tree is inflated once and reused. The category request starts from onHiddenChanged, and only
 * while no list has been stored. Results come back through CategoryLoadSuccessAction, which stores
 * categoryGameList and calls showCategories, or through CategoryLoadErrorAction; both turn off
 * loadingView. The package-private fields gameBeans, adapter, loadingView and categoryGameList are
 * shared with those callbacks and with CategoryItemClickListener, which looks up gameBeans by row
 * position.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.CategoryGameBean;
import com.evrovan.shouyougamecenter.bean.CategoryGameList;
import com.evrovan.shouyougamecenter.bean.GameCategory;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseFragment;
import unnamed.CategoryGameAdapter;

public class CategoryFragment extends BaseFragment {
    private CustomActionBar actionBar;
    private RecyclerView recyclerView;
    LoadingView loadingView;
    private String TAG = CategoryFragment.class.getSimpleName();
    /**
     * Row data for the list. This same list object is handed to the adapter in initViews and later
     * refilled in place, so adapter positions match indexes here.
     */
    List<CategoryGameBean> gameBeans;
    CategoryGameAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Stays null until a response arrives with data; onHiddenChanged uses that null to decide
     * whether to request again.
     */
    CategoryGameList categoryGameList = null;


    /**
     * Factory that attaches the bundle as fragment arguments; Android recreates fragments through
     * the no-argument constructor and restores these arguments.
     */
    public static CategoryFragment newInstance(Bundle bundle) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy;
        // EventBus keeps a reference to each registered subscriber until it is unregistered.
        EventBus.getDefault().register(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view tree and its adapter survive view recreation: only the first call inflates and
        // runs initViews, and later calls return the cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_categoty, container, false);
            initViews();
        }
        // A cached view may still be attached to the container from an earlier pass; Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, and resets the action bar to type 1 each time.
        actionBar.setActionBarType(1);
        // Acts as a retry. After an offline start, a failed request or a response with no data,
        // the field is still null, so the next visibility change requests again. Once a result is
        // stored, nothing is reloaded.
        if (categoryGameList == null) {
            loadCategories();
        }
    }

    /**
     * Receives every String event posted on the default bus, delivered on the main thread; the
     * text itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onMessageEvent(String text) {
        resetActionBarType(text);
    }

    private void resetActionBarType(String text) {
        // The text argument is not read, so every event gives the same reset.
        actionBar.setActionBarType(1);
    }


    private void initViews() {
        actionBar = (CustomActionBar) rootView.findViewById(R.id.view_nav);
        actionBar.setActionBarCallback(new CategoryActionBarCallback(this, context));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view_category);
        // The loading indicator stays on until a load path turns it off: the offline branch below,
        // or one of the two response callbacks.
        loadingView.setLoading(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        gameBeans = new ArrayList<>();
        // The adapter is given gameBeans itself; showCategories refills this same object instead
        // of assigning a new list.
        adapter = new CategoryGameAdapter(gameBeans);
        recyclerView.setAdapter(adapter);
        // Child clicks inside a row go to CategoryItemClickListener, which reads gameBeans at the
        // clicked position.
        adapter.setOnItemChildClickListener(new CategoryItemClickListener(this));
    }

    private void loadCategories() {
        // When offline, a network error state view (state 2) becomes the adapter's empty view and
        // loading is turned off without sending a request; categoryGameList stays null.
        if (!NetworkUtils.isNetworkAvailable()) {
            View emptyView = GameUtils.createCommonStateView(context, 2, R.string.common_net_error_text);
            adapter.setEmptyView(emptyView);
            loadingView.setLoading(false);
            return;
        }

        // The subscription is handed to addSubscription from the base fragment; the success and
        // error actions both hold this fragment and write its fields.
        Subscription loadCategoriesSubscription = ApiClient.getGameApi().getCategoryRecommend()
                .compose(ThreadTransformers.<ApiResponse<CategoryGameList>>createTransformer())
                .subscribe(new CategoryLoadSuccessAction(this), new CategoryLoadErrorAction(this));
        addSubscription(loadCategoriesSubscription);
    }

    /**
     * Turns the response into one row bean per non-empty category, in a fixed order: ROLE, FLY,
     * REMOVE, SPORT, RELAXATION, POKER, ONLINE, STRATEGY, ACTION, CARD. For example, role with 3
     * games, fly empty, sport with 2 and the rest null gives two rows, ROLE then SPORT. A null
     * argument changes nothing. The adapter is not notified here; the caller does that.
     */
    void showCategories(CategoryGameList categoryGameList) {

        if (categoryGameList != null) {
            // The rows are built in a temporary list first, so gameBeans is replaced in a single
            // clear-and-add step.
            List<CategoryGameBean> categoryGameBeans = new ArrayList<>();
            // A category is skipped when its list is null or empty, so no row is built without
            // games.
            if (categoryGameList.role != null && categoryGameList.role.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.ROLE, categoryGameList.role);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.fly != null && categoryGameList.fly.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.FLY, categoryGameList.fly);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.remove != null && categoryGameList.remove.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.REMOVE, categoryGameList.remove);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.sport != null && categoryGameList.sport.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.SPORT, categoryGameList.sport);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.relaxation != null && categoryGameList.relaxation.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.RELAXATION, categoryGameList.relaxation);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.poker != null && categoryGameList.poker.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.POKER, categoryGameList.poker);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.online != null && categoryGameList.online.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.ONLINE, categoryGameList.online);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.strategy != null && categoryGameList.strategy.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.STRATEGY, categoryGameList.strategy);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.action != null && categoryGameList.action.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.ACTION, categoryGameList.action);
                categoryGameBeans.add(categoryGameBean);
            }
            if (categoryGameList.card != null && categoryGameList.card.size() > 0) {
                CategoryGameBean categoryGameBean
                        = new CategoryGameBean(GameCategory.CARD, categoryGameList.card);
                categoryGameBeans.add(categoryGameBean);
            }
            // Clear followed by addAll keeps the same list object that the adapter was given.
            gameBeans.clear();
            gameBeans.addAll(categoryGameBeans);
            // If every category was missing or empty, the list stays empty and an empty-state view
            // (state 3, empty text) is shown instead.
            if (gameBeans.size() <= 0) {
                View emptyView = GameUtils.createCommonStateView(context, 3, R.string.common_empty_text);
                adapter.setEmptyView(emptyView);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the bus would keep delivering String events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
