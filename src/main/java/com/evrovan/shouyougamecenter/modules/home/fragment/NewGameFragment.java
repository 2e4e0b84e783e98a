/*
 * Shows one tab of a game list in a RecyclerView: the whole list is fetched once from the game API
 * and then revealed ten games at a time. onCreateView builds the views, registers a download
 * listener and starts the request chosen by gameTabPosition. NewGameLoadSubscriber fills allGames
 * and the first ten entries of games, and loadMoreGames grows games from allGames. Download events
 * pass through NewGameDownloadListener and handler to refreshAdapter, which defers
 * notifyDataSetChanged while NewGameScrollListener reports scrolling. The view hierarchy is cached
 * in rootView and reused when the view is created again.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.NewGameList;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.GameLoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.GameListAdapter;

public class NewGameFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    /**
     * Created over the games list object in initViews; the code changes games in place and then
     * notifies this adapter.
     */
    GameListAdapter adapter;

    Unbinder unbinder;


    /**
     * Visible slice of allGames: the first ten games after a load, grown by ten on each
     * loadMoreGames call.
     */
    List<GameBean> games = new ArrayList<>();

    /**
     * Full game list from the last successful response; loadMoreGames copies its leading entries
     * into games.
     */
    List<GameBean> allGames = new ArrayList<>();

    /**
     * True while the RecyclerView is dragging or settling, as set by NewGameScrollListener and
     * read by refreshAdapter. It is volatile so that a write on one thread is seen by readers on
     * another.
     */
    volatile boolean loading;

    /**
     * Records that a refresh arrived during scrolling, so that NewGameScrollListener can notify
     * once when the list goes idle.
     */
    volatile boolean pendingRefresh;

    /**
     * Number of ten-game pages shown; it starts at 1 because the first response already fills ten.
     */
    private int page = 1;
    private DownloadStatusListener downloadListener;

    public NewGameFragment() {
    }

    /**
     * Selects the request in loadByTab (0 calls getNewTest, 1 calls getNewServer) and the code
     * logged by reportTabClick. It is read from the arguments in onCreate and stays 0 if there are
     * none.
     */
    int gameTabPosition;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        if (arguments != null) {
            gameTabPosition = arguments.getInt("game_tab_position");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation inflates, wires and loads once. The order matters because initListeners
        // and loadByTab use the adapter built in initViews.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initViews();
            initDownloadListener();
            initListeners();
            loadByTab(gameTabPosition);
        } else {
            // On reuse of the cached root, only the bindings and the download listener are
            // restored, because onDestroyView removed the listener. The data and adapter are kept
            // and nothing is reloaded.
            unbinder = ButterKnife.bind(this, rootView);
            DownloadManager.getInstance().addListener(downloadListener);
        }

        return rootView;
    }


    private void initViews() {
        mLoadingView.setLoading(true);

        adapter = new GameListAdapter(games);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
    }

    private void initDownloadListener() {
        downloadListener = new NewGameDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    private void initListeners() {
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new GameLoadMoreView());

        adapter.setOnItemClickListener(new NewGameItemClickListener(this));

        adapter.setOnItemChildClickListener(new NewGameChildClickListener(this));

        mRecyclerView.addOnScrollListener(new NewGameScrollListener(this));
    }

    /**
     * Positions other than 0 and 1 log no event.
     */
    void reportTabClick(int gameTabPosition) {
        switch (gameTabPosition) {
            case 0:
                Analytics.logEventCode(3050);
                break;
            case 1:
                Analytics.logEventCode(3051);
                break;
        }
    }

    /**
     * The parameter is the tab position, stored under game_tab_position and read back in onCreate.
     */
    public static NewGameFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("game_tab_position", page);
        NewGameFragment fragment = new NewGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    /**
     * Called from onResume and, for each download event, from NewGameHandler.
     */
    void refreshAdapter() {
        if (adapter != null) {
            // Defer the refresh while the list is scrolling
            if (loading) {
                pendingRefresh = true;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadByTab(int position) {

        // Without network, the network-error state view replaces the list and the spinner stops,
        // with no request made. A position other than 0 or 1 also makes no request and leaves the
        // spinner running.
        if (!NetworkUtils.isNetworkAvailable()) {
            View errorView = GameUtils.createCommonStateView(context, 2, R.string.common_net_error_text);
            adapter.setEmptyView(errorView);
            mLoadingView.setLoading(false);
            return;
        }

        switch (position) {
            case 0:
                loadNewGames();
                break;
            case 1:
                loadHotGames();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posts loadMoreGames to the view's queue after 200 ms through NewGameLoadMoreTask. It
        // does nothing when mRecyclerView is null, as after unbind.
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new NewGameLoadMoreTask(this), 200);
        }
    }

    // Shows the next ten games of the already loaded list
    final void loadMoreGames() {
        // Example with 25 games. Page 1 shows 10. The next call sets page 2 and shows 20 with
        // loadMoreComplete. The call after that sets page 3; since 30 is not below 25, all 25 are
        // shown and loadMoreEnd stops further requests.
        if (allGames.size() <= games.size()) {
            adapter.loadMoreEnd();
        } else {
            page++;
            games.clear();
            // games is rebuilt from the start of allGames rather than appended to, so it stays a
            // prefix of allGames.
            games.addAll(page * 10 < allGames.size() ? allGames.subList(0, page * 10) : allGames);
            if (allGames.size() <= games.size()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }


    /**
     * Field initializers run at construction, before any view exists. The no-argument Handler
     * constructor binds to the constructing thread's looper.
     */
    Handler handler = new NewGameHandler(this);

    /**
     * Shared by both tab requests, since each delivers the same NewGameList response type.
     */
    Action1<ApiResponse<NewGameList>> loadSubscriber = new NewGameLoadSubscriber(this);

    Action1<Throwable> errorHandler = new NewGameErrorHandler(this);

    private void loadNewGames() {
       addSubscription(ApiClient.getGameApi().getNewTest().compose(ThreadTransformers.createTransformer()).subscribe(loadSubscriber, errorHandler));
    }

    private void loadHotGames() {
        addSubscription(ApiClient.getGameApi().getNewServer().compose(ThreadTransformers.createTransformer()).subscribe(loadSubscriber, errorHandler));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here and re-added in onCreateView when the cached root is reused, so no download
        // events reach refreshAdapter while the view is gone.
        DownloadManager.getInstance().removeListener(downloadListener);

        // Queued refresh messages are dropped, but only when the handler's looper is the main one.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
