/*
 * Home list row that shows one banner image above a five-column grid of game icons, plus an "all"
 * link. bindData stores the banner and replaces the games list in place; the inner adapter, built
 * on that same list, then redraws. Taps on the banner or the link go through onClick. Taps on a
 * grid icon go to PraiseRankItemClickListener, which reads games and mRecyclerView directly.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GameCategory;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.GameImageAdapter;

public class PraiseRankGamesViewHolder extends RecyclerView.ViewHolder  {

    @BindView(R.id.praise_image)
    ImageView praiseImage;
    @BindView(R.id.item_game_all_rec)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_bottom_all)
    TextView textAll;

    private GameImageAdapter adapter;
    /**
     * Shared with the inner adapter and PraiseRankItemClickListener, so it is modified in place
     * and both keep seeing the same list.
     */
    List<GameBean> games = new ArrayList<>();
    /**
     * Null until bindData first receives a banner; a banner click before then passes null to
     * handleBannerClick.
     */
    private BannerBean banner;

    @OnClick({R.id.praise_image, R.id.home_bottom_all})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.praise_image:
                GameUtils.handleBannerClick(mRecyclerView.getContext(), banner);
                Analytics.logEventCode(3041);
                break;
            case R.id.home_bottom_all:
                ActivityNavigator.startGameListActivity(mRecyclerView.getContext(), GameCategory.ALLGAME);
                Analytics.logEventCode(3047);
                break;
        }
    }

    public PraiseRankGamesViewHolder(View itemView) {
        super(itemView);
        // Must run before mRecyclerView is used below, because binding is what assigns it.
        ButterKnife.bind(this, itemView);

        GridLayoutManager layoutManager = new GridLayoutManager(mRecyclerView.getContext(),5);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new GameImageAdapter(games);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PraiseRankItemClickListener(this));

    }

    public static PraiseRankGamesViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new PraiseRankGamesViewHolder(
                inflater.inflate(R.layout.recycle_item_praise_games, parent, false));
    }

    public void bindData(BannerBean banner, List<GameBean> items) {

        // A null banner leaves the previous image and banner in place.
        if (null != banner) {
            this.banner = banner;
            com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext()).load(banner.img).centerCrop()
                    .into(praiseImage);

        }

        // Null items keep the current list; an empty list clears the grid.
        if (null != items) {
            games.clear();
            games.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
