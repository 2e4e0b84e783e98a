/*
 * ButterKnife binding for GiftObtainViewHolder. The constructor looks up each required view by id,
 * assigns it to the holder's fields and wires the right button to the holder's onClick through a
 * debouncing listener. unbind reverses this once, nulling the fields and removing the click
 * listener; a second call throws IllegalStateException.
 */
package com.evrovan.shouyougamecenter.modules.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class GiftObtainViewHolder_ViewBinding implements Unbinder {
    private GiftObtainViewHolder target;

    /**
     * Kept so unbind can detach the click listener after the holder's own field has been nulled.
     */
    private View rightButtonView;

    @UiThread
    public GiftObtainViewHolder_ViewBinding(final GiftObtainViewHolder target, View source) {
        this.target = target;

        View view;
        target.mGamesTitle = Utils.findRequiredViewAsType(source, R.id.games_title, "field 'mGamesTitle'", TextView.class);
        // Found as a plain View first because it serves both as a field and as a click source; the
        // description names both for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.games_right_button, "field 'mGamesRightButton' and method 'onClick'");
        target.mGamesRightButton = Utils.castView(view, R.id.games_right_button, "field 'mGamesRightButton'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new GiftRightButtonClickListener(this, target));
        target.gridItemTitleBar = Utils.findRequiredViewAsType(source, R.id.grid_item_title_bar, "field 'gridItemTitleBar'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_bag_rec, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftObtainViewHolder target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGamesTitle = null;
        target.mGamesRightButton = null;
        target.gridItemTitleBar = null;
        target.mRecyclerView = null;

        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
