/*
 * Shows a titled section holding a nested list of gift entries that reveals its data ten at a
 * time. bindData stores the full list in allItems and puts at most the first ten into items, which
 * GameGiftAdapter renders. When the adapter requests more, onLoadMoreRequested posts a
 * GiftBagRefreshTask after 200 ms. loadNextPage grows items by ten from allItems and tells the
 * adapter whether anything remains. Item and child clicks go to listener objects built with this
 * holder.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;
import com.evrovan.shouyougamecenter.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameGiftAdapter;

public class GiftBagViewHolder extends RecyclerView.ViewHolder implements BaseQuickAdapter.RequestLoadMoreListener {

	@BindView(R.id.games_title) TextView mGamesTitle;
	@BindView(R.id.games_right_button) TextView mGamesRightButton;
	@BindView(R.id.grid_item_title_bar) RelativeLayout gridItemTitleBar;
	@BindView(R.id.gift_bag_rec) RecyclerView mRecyclerView;

	/**
	 * This is the list passed to the adapter. It is only ever cleared and refilled, never
	 * reassigned, so the adapter and this holder keep seeing the same instance.
	 */
	List<GiftDetailBean> items = new ArrayList<>();
	private List<GiftDetailBean> allItems = new ArrayList<>();
	private GameGiftAdapter adapter;
	/**
	 * Counts the pages of ten currently shown. It is reset to 1 on each bind and raised only by
	 * loadNextPage.
	 */
	private int pageIndex = 1;

	public GiftBagViewHolder(View itemView) {
		super(itemView);

		ButterKnife.bind(this, itemView);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mGamesTitle.getContext());
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new GameGiftAdapter(items);
		mRecyclerView.setAdapter(adapter);
		// Puts a 1-pixel gap between gift rows but none above the first.
		mRecyclerView.addItemDecoration(new SpacingItemDecoration(1));
		adapter.setOnLoadMoreListener(this, mRecyclerView);
		adapter.setLoadMoreView(new LoadMoreView());
		adapter.setOnItemClickListener(new GiftBagItemClickListener(this));
		adapter.setOnItemChildClickListener(new GiftBagItemChildClickListener(this));
	}

	public static GiftBagViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
		return new GiftBagViewHolder(layoutInflater.inflate(R.layout.recycle_item_gift_bag, parent, false));
	}

	public void bindData(List<GiftDetailBean> entity, String title, String rightText) {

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

		// only the first page of 10 gifts is shown until more is requested
		items.clear();
		pageIndex = 1;
		allItems.clear();
		if (entity != null) {
			allItems.addAll(entity);
			// addAll copies the elements, so 25 entries show entries 0 to 9, while an entry list
			// of 10 or fewer is shown whole.
			items.addAll(entity.size() > 10
				? entity.subList(0, 10) : entity);
		}


		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMoreRequested() {
		if (mRecyclerView != null) {
			// The page is grown on a 200 ms delay rather than inside the adapter's callback. The
			// null check covers the field having been cleared by the binding's unbind.
			mRecyclerView.postDelayed(new GiftBagRefreshTask(this), 200L);
		}
	}

	final void loadNextPage() {
		// Once every entry is already shown, the adapter is told there is nothing more to load.
		if (allItems.size() <= items.size()) {
			adapter.loadMoreEnd();
		} else {
			pageIndex++;
			items.clear();
			// With 25 entries, page 2 shows the first 20 because 20 < 25. Page 3 shows all 25
			// because 30 >= 25, and the check below then ends loading.
			items.addAll(pageIndex * 10 < allItems.size()
				? allItems.subList(0, pageIndex * 10)
				: allItems);
			adapter.notifyDataSetChanged();
			if (allItems.size() <= items.size()) {
				adapter.loadMoreEnd();
			} else {
				adapter.loadMoreComplete();
			}
		}
	}

}
