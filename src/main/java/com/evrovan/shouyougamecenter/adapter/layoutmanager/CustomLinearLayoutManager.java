/*
 * Sizes a LinearLayoutManager without measuring any child, on the assumption that every item has
 * the same itemSize along the scroll axis. The cross axis always takes the spec size, and an
 * EXACTLY mode on either axis overrides the estimate.
 */
package com.evrovan.shouyougamecenter.adapter.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomLinearLayoutManager extends LinearLayoutManager {
	private final int itemSize;

	public CustomLinearLayoutManager(Context context, int itemSize) {
		super(context);
		this.itemSize = itemSize;
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);

		int width;
		int height;
		if (getOrientation() == HORIZONTAL) {
			// The estimate is linear in item count. For example, 5 items with itemSize 120 give a
			// width of 600 when the width mode is not EXACTLY, and an empty adapter gives 0.
			width = getItemCount() * itemSize;
			height = heightSize;
		} else {
			width = widthSize;
			height = getItemCount() * itemSize;
		}

		setMeasuredDimension(
			widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
			heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
	}
}
