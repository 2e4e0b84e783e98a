package com.evrovan.shouyougamecenter.modules.im;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;

/**
 * A long press highlights the row and opens the remove popup. Returning true consumes the long
 * click.
 */
class MessageItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final MyMessageActivity activity;
    MessageItemLongClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        view.setBackgroundResource(R.color.color_f8f8f8);
        activity.showRemovePopup(view, position);
        return true;
    }
}
