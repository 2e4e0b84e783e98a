/*
 * Shows one ranking list: the first three games sit in a header with icon, name, category and star
 * score, and the rest are in the RecyclerView through GameRankAdapter. The TitleBean passed to
 * newInstance supplies the header title and the URL of the rank request, which is made once, when
 * the view is first created. RankListSuccessAction and RankListErrorAction receive the result.
 * setGames splits a list between the header and restGames, the adapter's backing list. Download
 * events reach refreshAdapter through RankGameDownloadListener and handler, and the view hierarchy
 * is kept in rootView for reuse.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.TitleBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.GameLoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;
import com.evrovan.shouyougamecenter.view.StarBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.GameRankAdapter;

public class RankGameFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    /**
     * Set from the rank_tab_title argument. pageBase is used as the request URL and pageTitle as
     * the header text; it stays null when there are no arguments.
     */
    private TitleBean titleBean;

    /**
     * Header added to the adapter, holding the title text and the three top-game slots filled by
     * bindTopThree.
     */
    private View headerView;

    private TextView titleView;

    GameRankAdapter adapter;

    Unbinder unbinder;

    int page = 1;

    private DownloadStatusListener downloadListener;

    public RankGameFragment() {
    }


    /**
     * Stores the TitleBean as a Serializable argument so that it survives re-creation of the
     * fragment and is read back in onCreate.
     */
    public static RankGameFragment newInstance(TitleBean tag) {
        Bundle args = new Bundle();
        args.putSerializable("rank_tab_title", tag);

        RankGameFragment fragment = new RankGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        if (arguments != null) {
            titleBean = (TitleBean) arguments.getSerializable("rank_tab_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation inflates, wires and requests. initViews must run first because it creates
        // the adapter, headerView and titleView that loadTitle and initListeners use.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initViews();
            loadTitle();

            initListeners();

            // Detaches the root from any existing parent before it is returned to the container.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }


    private void initViews() {
        mLoadingView.setLoading(true);
        headerView = LayoutInflater.from(context).inflate(R.layout.view_rank_game_header, null);

        adapter = new GameRankAdapter(restGames);
        adapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));

        titleView = (TextView) headerView.findViewById(R.id.tv_rank_type_title);
    }

    /**
     * Without a TitleBean no request is made and the loading indicator turned on in initViews is
     * left as it is.
     */
    private void loadTitle() {
        if (titleBean != null) {
            loadRankPage(titleBean.pageBase);
            titleView.setText(titleBean.pageTitle);
        }
    }

    private void initListeners() {
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new GameLoadMoreView());

        adapter.setOnItemClickListener(new RankGameItemClickListener(this));

        adapter.setOnItemChildClickListener(new RankGameChildClickListener(this));
        downloadListener = new RankGameDownloadListener(this);
        // This listener stays registered while the view is destroyed and recreated, and it is
        // removed only in onDestroy.
        DownloadManager.getInstance().addListener(downloadListener);
    }

    /**
     * Without network, the network-error state view becomes the adapter's empty view and the
     * spinner stops, with no request made.
     */
    private void loadRankPage(String url) {

        if(!NetworkUtils.isNetworkAvailable()){
            View errorView = GameUtils.createCommonStateView(context, 2, R.string.common_net_error_text);
            adapter.setEmptyView(errorView);
            mLoadingView.setLoading(false);
            return;
        }

        RankListSuccessAction successAction = new RankListSuccessAction(this);

        RankListErrorAction errorAction = new RankListErrorAction(this);

        addSubscription(ApiClient.getGameApi().getRankList(url).compose(ThreadTransformers.createTransformer()).subscribe(successAction, errorAction));
    }

    /**
     * restGames is cleared first, so a repeated call replaces the list rather than appending to
     * it. With 5 games, restGames gets the games at indices 3 and 4 and the header shows the first
     * three. With 2 games, restGames ends empty and the header shows two slots.
     */
    void setGames(List<GameBean> games) {
        restGames.clear();
        if (games.size()>3) {
            restGames.addAll(games.subList(3, games.size()));
        }
        bindTopThree(games);
    }

    /**
     * Fills the three header slots from the start of games; each visible slot gets its own click
     * listener carrying that game.
     */
    private void bindTopThree(final List<GameBean> games) {

        final View[] tops = new View[3];
        tops[0] = headerView.findViewById(R.id.ll_game_rank_no1);
        // All three slots are hidden first, so a slot without a game stays hidden; with 2 games,
        // only slots 0 and 1 become visible.
        tops[0].setVisibility(View.GONE);

        tops[1] = headerView.findViewById(R.id.ll_game_rank_no2);
        tops[1].setVisibility(View.GONE);

        tops[2] = headerView.findViewById(R.id.ll_game_rank_no3);
        tops[2].setVisibility(View.GONE);

        TextView[] names = new TextView[]{
                (TextView) tops[0].findViewById(R.id.tv_game1_name),
                (TextView) tops[1].findViewById(R.id.tv_game2_name),
                (TextView) tops[2].findViewById(R.id.tv_game3_name),
        };

        ImageView[] images = new ImageView[]{
                (ImageView) tops[0].findViewById(R.id.iv_game1_icon),
                (ImageView) tops[1].findViewById(R.id.iv_game2_icon),
                (ImageView) tops[2].findViewById(R.id.iv_game3_icon),
        };

        TextView[] types = new TextView[]{
                (TextView) tops[0].findViewById(R.id.tv_game1_category),
                (TextView) tops[1].findViewById(R.id.tv_game2_category),
                (TextView) tops[2].findViewById(R.id.tv_game3_category),
        };

        StarBar[] marks = new StarBar[]{
                (StarBar) tops[0].findViewById(R.id.star_bar_first),
                (StarBar) tops[1].findViewById(R.id.star_bar_second),
                (StarBar) tops[2].findViewById(R.id.star_bar_third),
        };

        // A null or empty list leaves all three slots hidden.
        if (games != null && games.size() > 0) {

            // Only the first three games are shown in the header
            currentIndex = 0;
            // The loop ends at the end of the list or, by returning, once the index reaches 3, so
            // only the first three entries affect the header.
            while (currentIndex < games.size()) {
                int index = currentIndex;
                if (index >= 3) {
                    return;
                }
                final GameBean game = games.get(index);

                tops[currentIndex].setVisibility(View.VISIBLE);
                tops[currentIndex].setOnClickListener(new RankHeaderClickListener(this, game));

                // A score of zero or less hides that slot's star bar instead of showing zero
                // stars.
                if (game.score > 0) {
                    marks[currentIndex].setStarMark(game.score);
                    marks[currentIndex].setVisibility(View.VISIBLE);
                } else {
                    marks[currentIndex].setVisibility(View.GONE);
                }

                names[currentIndex].setText(game.name);
                types[currentIndex].setText(game.categoryName);
                // Glide loads the icon asynchronously, tied to this fragment's lifecycle, and
                // falls back to ic_game_default if loading fails.
                com.bumptech.glide.Glide.with(this).load(game.icon).error(R.drawable.ic_game_default).crossFade().into(images[currentIndex]);
                currentIndex++;
            }
        }
    }

    /**
     * Created with the fragment, before any view exists; RankGameHandler calls refreshAdapter on
     * its looper for each what = 1 message.
     */
    Handler handler = new RankGameHandler(this);


    @Override
    public void onLoadMoreRequested() {
        // Posts a LoadMoreTask after 200 ms, and only while mRecyclerView is still bound.
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new LoadMoreTask(this), 200);
        }
    }

    /**
     * Opens the detail screen for a game, then logs a separate event code for each of the three
     * header positions; other positions log nothing.
     */
    final void onRankItemClick(GameBean game, int position) {
        ActivityNavigator.startGameDetailActivity(context,game);

        switch (position) {
            case 0:
                Analytics.logEventCode(3070);
                break;
            case 1:
                Analytics.logEventCode(3071);
                break;
            case 2:
                Analytics.logEventCode(3072);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    /**
     * Called from onResume and by RankGameHandler. Unlike NewGameFragment, it notifies
     * immediately, with no deferral during scrolling.
     */
    void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    List<GameBean> games = new ArrayList<>();

    /**
     * Backing list passed to GameRankAdapter's constructor, holding the games ranked fourth
     * onward; setGames refills this same list object.
     */
    List<GameBean> restGames = new ArrayList<>();

    List<GameBean> allGames = new ArrayList<>();

    /**
     * Loop counter for bindTopThree, kept as a field. After a call with a non-empty list, it holds
     * the number of header slots filled, at most 3.
     */
    int currentIndex;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        DownloadManager.getInstance().removeListener(downloadListener);

        // Queued refresh messages are dropped, but only when the handler's looper is the main one.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }

    }
}
