/*
 * Dialog fragment that inflates the update-check layout, binds its views, and immediately starts
 * an update check through UpdateInstaller. The result goes to CheckoutUpdateListener.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.dialog.BaseDialogFragment;
import com.evrovan.shouyougamecenter.utils.UpdateInstaller;
import com.evrovan.shouyougamecenter.view.waterfall.HeaderAndFooterRecyclerView;

/**
 * 检查更新更新的Dialog
 */

public class CheckoutDialog extends BaseDialogFragment {
    private Context context2;

    @BindView(R.id._recycler_update_detail)
    HeaderAndFooterRecyclerView mRecyclerView;
    @BindView(R.id.relative_update)
    RelativeLayout updateRelative;
    @BindView(R.id.relative_checkout_update)
    RelativeLayout checkoutUpdateRelative;

    @Override
    public void onAttach(Context context) {
        // The context is saved here because loadUpdateDetail needs it. onAttach runs before
        // onCreateView in the fragment lifecycle, so the context is set by the time the check
        // starts.
        context2 = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求数据
     */
    public void loadUpdateDetail(){
        UpdateInstaller.checkUpdate(context2,false,new CheckoutUpdateListener(this));
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_checkout, container);
        // Views are bound before the check starts, so the bound fields are already set if the
        // listener reaches them.
        ButterKnife.bind(this, view);
        loadUpdateDetail();
        return view;
    }
}
