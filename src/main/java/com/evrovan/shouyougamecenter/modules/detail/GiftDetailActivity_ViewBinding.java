/*
 * Wires a GiftDetailActivity to its layout: the constructor looks up each view by id, casts it
 * into the activity's fields, and attaches debounced click listeners to the download button, gift
 * button and copy view, all of which end in the activity's onClick(View). unbind reverses this by
 * nulling the fields and detaching the listeners, and it can succeed only once per binding.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class GiftDetailActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the binding as already released.
     */
    private GiftDetailActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View downloadButtonView;

    private View giftButtonView;

    private View copyCodeView;

    /**
     * Must run on the UI thread. Each required lookup throws IllegalStateException naming the
     * field if the id is missing from source, and each cast throws the same way if the view has
     * another type, so a layout that drops or retypes a view fails here.
     */
    @UiThread
    public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mActionbar = Utils.findRequiredViewAsType(source, R.id.gift_detail_actionbar, "field 'mActionbar'", CustomActionBar.class);
        // Looked up untyped first so the same view can be cast into mDownloadButton and also given
        // a click listener.
        view = Utils.findRequiredView(source, R.id.gift_detail_download_button, "field 'mDownloadButton' and method 'onClick'");
        target.mDownloadButton = Utils.castView(view, R.id.gift_detail_download_button, "field 'mDownloadButton'", DownloadProgressButton.class);
        downloadButtonView = view;
        view.setOnClickListener(new GiftDownloadClickListener(this, target));
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mImageView'", ImageView.class);
        // The gift button is bound from the download_progress id, and the count and last-day texts
        // from tv_game_desc and tv_gift_des, so layout edits must follow these ids, not the field
        // names.
        view = Utils.findRequiredView(source, R.id.download_progress, "field 'mGiftButton' and method 'onClick'");
        target.mGiftButton = Utils.castView(view, R.id.download_progress, "field 'mGiftButton'", Button.class);
        giftButtonView = view;
        view.setOnClickListener(new GiftButtonClickListener(this, target));
        target.mGiftName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mGiftName'", TextView.class);
        target.mGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'mGiftCount'", TextView.class);
        target.mLastDay = Utils.findRequiredViewAsType(source, R.id.tv_gift_des, "field 'mLastDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.detail_copy, "field 'mCopyCode' and method 'onClick'");
        target.mCopyCode = Utils.castView(view, R.id.detail_copy, "field 'mCopyCode'", TextView.class);
        copyCodeView = view;
        view.setOnClickListener(new GiftCopyClickListener(this, target));
        target.mDetailContent = Utils.findRequiredViewAsType(source, R.id.detail_content_text, "field 'mDetailContent'", TextView.class);
        target.mDetailTime = Utils.findRequiredViewAsType(source, R.id.detail_time_text, "field 'mDetailTime'", TextView.class);
        target.mDetailMethod = Utils.findRequiredViewAsType(source, R.id.detail_method_text, "field 'mDetailMethod'", TextView.class);
        target.mCodeContent = Utils.findRequiredViewAsType(source, R.id.detail_code_copy, "field 'mCodeContent'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.code_copy_layout, "field 'mLinearLayout'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.add_status_view, "field 'mRelativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionbar = null;
        target.mDownloadButton = null;
        target.mImageView = null;
        target.mGiftButton = null;
        target.mGiftName = null;
        target.mGiftCount = null;
        target.mLastDay = null;
        target.mCopyCode = null;
        target.mDetailContent = null;
        target.mDetailTime = null;
        target.mDetailMethod = null;
        target.mCodeContent = null;
        target.mLinearLayout = null;
        target.mLoadingView = null;
        target.mRelativeLayout = null;

        // Detaching drops each view's reference to its listener, which holds both this binding and
        // the activity.
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        giftButtonView.setOnClickListener(null);
        giftButtonView = null;
        copyCodeView.setOnClickListener(null);
        copyCodeView = null;
    }
}
