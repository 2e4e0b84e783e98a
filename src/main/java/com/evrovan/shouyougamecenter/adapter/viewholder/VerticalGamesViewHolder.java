/*
 * Home list row showing a titled section of up to five game cards, with an optional right-hand
 * button and an optional banner. bindData sets the title bar, trims and copies the games into the
 * list the inner GameCardAdapter was built on, and sets up the banner. It then redraws the whole
 * inner list. notifyItemChanged lets the outer list refresh a single card without rebinding the
 * row. Card taps and child taps go to two listeners that read games and mGamesRecyclerView
 * directly.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.CustomLinearLayoutManager;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.bean.GameBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameCardAdapter;

public class VerticalGamesViewHolder extends AbstractPositionViewHolder{

    @BindView(R.id.linear_item_title_bar)
    RelativeLayout gridItemTitleBar;
    @BindView(R.id.games_title)
    TextView mGamesTitle;
    @BindView(R.id.games_right_button)
    TextView mGamesRightButton;
    @BindView(R.id.home_item_recy_vertical)
    RecyclerView mGamesRecyclerView;
    @BindView(R.id.image_middle_bannar)
    ImageView mBannerImageView;

    private GameCardAdapter adapter;
    /**
     * Shared with the inner adapter and the click listeners; bindData clears and refills it in
     * place.
     */
    List<GameBean> games = new ArrayList<>();

    public VerticalGamesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        Context context = mGamesTitle.getContext();
        // This dimension is passed to CustomLinearLayoutManager as its column width.
        int columnWidth = context.getResources().getDimensionPixelSize(R.dimen.item_common_game_heigth);
        mGamesRecyclerView.setLayoutManager(new CustomLinearLayoutManager(context, columnWidth));
        adapter = new GameCardAdapter(games);
        mGamesRecyclerView.setAdapter(adapter);
        mGamesRecyclerView.addItemDecoration(new SpacingItemDecoration(1));
        // The cast relies on the default item animator being a SimpleItemAnimator. Turning off
        // change animations stops a single-card refresh from cross-fading.
        SimpleItemAnimator animator = (SimpleItemAnimator)mGamesRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        adapter.setOnItemClickListener(new VerticalGamesItemClickListener(this));

        adapter.setOnItemChildClickListener(new VerticalGamesItemChildClickListener(this));

    }

    public static VerticalGamesViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new VerticalGamesViewHolder(
                inflater.inflate(R.layout.recycle_item_vertical_games, parent, false));
    }

    @Override
    public void notifyItemChanged(int index) {

        // The index is a position inside the inner card list, not in the outer list.
        adapter.notifyItemChanged(index);
    }

    public void bindData(List<GameBean> items, String title, String rightButton, BannerBean bannerBean) {
        if (items != null && items.size() > 0) {
            gridItemTitleBar.setVisibility(View.VISIBLE);
            // show at most five games
            if (items.size() > 5) items = items.subList(0, 5);
        } else {
            gridItemTitleBar.setVisibility(View.GONE);
        }

        // An empty title leaves whatever text the recycled row last showed.
        if (!TextUtils.isEmpty(title)) {
            mGamesTitle.setText(title);
        }

        if (!TextUtils.isEmpty(rightButton)) {
            mGamesRightButton.setText(rightButton);
            mGamesRightButton.setVisibility(View.VISIBLE);
        } else {
            mGamesRightButton.setVisibility(View.GONE);
        }

        // Cleared even when items is null, so a null or empty list leaves no cards.
        games.clear();
        if(items != null)
            games.addAll(items);
        if (null != bannerBean) {
            mBannerImageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext()).load(bannerBean.img).centerCrop()
                    .into(mBannerImageView);
            mBannerImageView.setOnClickListener(new VerticalGamesBannerClickListener(this, bannerBean));
        } else {
            mBannerImageView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }


}
