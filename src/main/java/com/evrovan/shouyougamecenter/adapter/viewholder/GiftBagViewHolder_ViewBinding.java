/*
 * Connects GiftBagViewHolder to its item layout. The constructor finds the four required views by
 * id and assigns them to the holder's fields, failing if one is missing or of the wrong type, and
 * unbind clears those fields.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class GiftBagViewHolder_ViewBinding implements Unbinder {
	private GiftBagViewHolder target;

	@UiThread
	public GiftBagViewHolder_ViewBinding(GiftBagViewHolder target, View source) {
		this.target = target;

		target.mGamesTitle = Utils.findRequiredViewAsType(source, R.id.games_title, "field 'mGamesTitle'", TextView.class);
		target.mGamesRightButton = Utils.findRequiredViewAsType(source, R.id.games_right_button, "field 'mGamesRightButton'", TextView.class);
		target.gridItemTitleBar = Utils.findRequiredViewAsType(source, R.id.grid_item_title_bar, "field 'gridItemTitleBar'", RelativeLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_bag_rec, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GiftBagViewHolder target = this.target;
		// Bindings can be cleared only once, because a second call finds target already null and
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, the holder's view fields are null, so holder code touching them must check
		// first, as onLoadMoreRequested does for mRecyclerView.
		target.mGamesTitle = null;
		target.mGamesRightButton = null;
		target.gridItemTitleBar = null;
		target.mRecyclerView = null;
	}
}
