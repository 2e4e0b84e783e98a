/*
 * Connects GridGameViewHolder to its item layout. The constructor finds the seven required views
 * by id and assigns them to the holder. It also attaches a click listener, built with this binding
 * and the holder, to the right button and to each banner image, the three ids named in the
 * holder's @OnClick. unbind clears the holder's fields and detaches those listeners.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class GridGameViewHolder_ViewBinding implements Unbinder {
	private GridGameViewHolder target;

	/**
	 * These references are kept only so that unbind can remove the click listeners after the
	 * holder's own fields are nulled.
	 */
	private View rightButtonView;
	private View leftBannerView;
	private View rightBannerView;

	@UiThread
	public GridGameViewHolder_ViewBinding(GridGameViewHolder target, View source) {
		this.target = target;

		target.mGamesTitle = Utils.findRequiredViewAsType(source, R.id.games_title, "field 'mGamesTitle'", TextView.class);
		// The view is looked up first and then cast in a separate step, because the same instance
		// is needed both for the typed field and for attaching the listener.
		View view = Utils.findRequiredView(source, R.id.games_right_button, "field 'mGamesRightButton' and method 'onClick'");
		target.mGamesRightButton = Utils.castView(view, R.id.games_right_button, "field 'mGamesRightButton'", TextView.class);
		rightButtonView = view;
		view.setOnClickListener(new GridGameFirstClickListener(this,target));
		target.gridItemTitleBar = Utils.findRequiredViewAsType(source, R.id.grid_item_title_bar, "field 'gridItemTitleBar'", RelativeLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_item_recy_grid, "field 'mRecyclerView'", RecyclerView.class);
		target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'mImageBanner'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.little_banner_left_image, "field 'littleBannerLeftImage' and method 'onClick'");
		target.littleBannerLeftImage = Utils.castView(view, R.id.little_banner_left_image, "field 'littleBannerLeftImage'", ImageView.class);
		leftBannerView = view;
		view.setOnClickListener(new GridGameSecondClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.little_banner_right_image, "field 'littleBannerRightImage' and method 'onClick'");
		target.littleBannerRightImage = Utils.castView(view, R.id.little_banner_right_image, "field 'littleBannerRightImage'", ImageView.class);
		rightBannerView = view;
		view.setOnClickListener(new GridGameThirdClickListener(this,target));
	}

	@Override
	@CallSuper
	public void unbind() {
		GridGameViewHolder target = this.target;
		// Bindings can be cleared only once, because a second call finds target already null and
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mGamesTitle = null;
		target.mGamesRightButton = null;
		target.gridItemTitleBar = null;
		target.mRecyclerView = null;
		target.mImageBanner = null;
		target.littleBannerLeftImage = null;
		target.littleBannerRightImage = null;

		// Detaching each listener ensures the views no longer hold the listeners built with this
		// binding and the holder. The view references are then dropped as well.
		rightButtonView.setOnClickListener(null);
		rightButtonView = null;
		leftBannerView.setOnClickListener(null);
		leftBannerView = null;
		rightBannerView.setOnClickListener(null);
		rightBannerView = null;
	}
}
