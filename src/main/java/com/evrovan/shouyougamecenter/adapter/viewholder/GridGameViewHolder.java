/*
 * Shows a titled section with a four-column grid of games and an optional pair of small banner
 * images. bindData records the section type, refills games, the list GameGridAdapter shows, and
 * sets the visibility of the title bar, right button and banner row. onClick opens a list screen
 * chosen by this holder's layout position, or handles a banner click and logs an analytics code.
 * reportItemStat logs a per-item event id whose base depends on viewType. Item and child clicks in
 * the grid go to listener objects built with this holder.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.modules.home.ClassicListActivity;
import com.evrovan.shouyougamecenter.modules.home.NewGameActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.GameGridAdapter;

public class GridGameViewHolder extends AbstractPositionViewHolder {

    @BindView(R.id.games_title)
    TextView mGamesTitle;
    @BindView(R.id.games_right_button)
    TextView mGamesRightButton;
    @BindView(R.id.grid_item_title_bar)
    RelativeLayout gridItemTitleBar;
    @BindView(R.id.common_item_recy_grid)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_banner)
    LinearLayout mImageBanner;
    @BindView(R.id.little_banner_left_image)
    ImageView littleBannerLeftImage;
    @BindView(R.id.little_banner_right_image)
    ImageView littleBannerRightImage;

    /**
     * This is the list passed to the adapter. It is cleared and refilled in place and never
     * reassigned.
     */
    List<GameBean> games = new ArrayList<>();
    /**
     * Keeps the banners from the last bind that had at least two. A bind with fewer hides the
     * banner row but leaves this list as it was.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private GameGridAdapter adapter;
    /**
     * Holds the type passed to bindData, which reportItemStat uses to pick the event id base.
     */
    private int viewType;

    public GridGameViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mGamesTitle.getContext(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GameGridAdapter(games);
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new GridGameItemClickListener(this));
        adapter.setOnItemChildClickListener(new GridGameChildClickListener(this));
    }

    public static GridGameViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return new GridGameViewHolder(layoutInflater.inflate(R.layout.recycle_item_grid_games, parent, false));
    }

    /**
     * This forwards to the inner grid adapter, so position refers to a game in this grid rather
     * than to the outer list.
     */
    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    public void bindData(List<GameBean> entity, String title, String rightText, List<BannerBean> imageBanner, int type) {
        viewType = type;
        if (entity != null && entity.size() > 0) {
            gridItemTitleBar.setVisibility(View.VISIBLE);
        } else {
            gridItemTitleBar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            mGamesTitle.setText(title);
        }

        if (!TextUtils.isEmpty(rightText)) {
            mGamesRightButton.setText(rightText);
            mGamesRightButton.setVisibility(View.VISIBLE);
        } else {
            mGamesRightButton.setVisibility(View.GONE);
        }

        // Only the first two banners are displayed, and the row is hidden when there are fewer
        // than two. The images load with the application context, so they are not tied to an
        // Activity's lifecycle.
        if (imageBanner != null && imageBanner.size() >= 2) {
            banners.clear();
            banners.addAll(imageBanner);
            mImageBanner.setVisibility(View.VISIBLE);
            Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                    .load(imageBanner.get(0).img)
                    .into(littleBannerLeftImage);
            Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                    .load(imageBanner.get(1).img)
                    .into(littleBannerRightImage);
        } else {
            mImageBanner.setVisibility(View.GONE);
        }

        games.clear();
        if (entity != null) {
            games.addAll(entity);
        }

        // The whole grid is rebound even when only the banners or title changed.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.games_right_button, R.id.little_banner_left_image, R.id.little_banner_right_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.games_right_button:
                // Uses this holder's position in the outer list. Only positions 1 and 2 lead
                // anywhere.
                openListByType(getLayoutPosition());
                return;
            case R.id.little_banner_left_image:
                // This guard matches bindData, which shows the banner row only when two or more
                // banners were stored.
                if (banners.size() >= 2) {
                    GameUtils.handleBannerClick(mRecyclerView.getContext(), banners.get(0));
                    Analytics.logEventCode(3020);
                }
                return;
            case R.id.little_banner_right_image:
                if (banners.size() >= 2) {
                    GameUtils.handleBannerClick(mRecyclerView.getContext(), banners.get(1));
                    Analytics.logEventCode(3021);
                }
                return;
        }
    }

    /**
     * Adds the item position to a base that depends on viewType. For example, viewType 2 and
     * position 3 log 3026. Types other than 1, 2, 4 and 5 log nothing.
     */
    final void reportItemStat(int position) {
        switch (viewType) {
            case 1:
                Analytics.logEventId(position + 3016);
                break;
            case 2:
                Analytics.logEventId(position + 3023);
                break;
            case 4:
                Analytics.logEventId(position + 3033);
                break;
            case 5:
                Analytics.logEventId(position + 3037);
                break;
        }

    }


    /**
     * Position 1 opens NewGameActivity and position 2 opens ClassicListActivity, each with its own
     * analytics code. Any other position does nothing.
     */
    public void openListByType(int layoutPosition) {
        switch (layoutPosition){
            case 1:
                ActivityNavigator.startActivityFromContext(mRecyclerView.getContext(), NewGameActivity.class);
                Analytics.logEventCode(3015);
                break;
            case 2:
                ActivityNavigator.startActivityFromContext(mRecyclerView.getContext(), ClassicListActivity.class);
                Analytics.logEventCode(3022);
                break;
        }

    }
}
