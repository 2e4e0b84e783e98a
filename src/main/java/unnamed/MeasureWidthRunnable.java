/*
 * Runs after the description view has been laid out, when its measured width is known, and decides
 * whether the expand/collapse control is shown. UpdateGameAdapter posts it with the full text
 * width measured beforehand. Because holders are reused, it restores the row's saved expanded
 * state from the bean.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.UpdateGameBean;
import com.evrovan.shouyougamecenter.utils.Logger;

/**
 * 比较描述文字宽度与控件宽度,文字未超出单行宽度时不显示"展开"标志
 */
class MeasureWidthRunnable implements Runnable {
    final TextView descView;
    final UpdateGameAdapter adapter;
    final float textWidth;
    final UpdateGameBean bean;
    final TextView detailView;
    final BaseViewHolder holder;
    final LinearLayout layout;

    MeasureWidthRunnable(UpdateGameAdapter adapter, TextView descView, float textWidth, UpdateGameBean bean, TextView detailView, BaseViewHolder holder, LinearLayout layout) {
        this.adapter = adapter;
        this.descView = descView;
        this.textWidth = textWidth;
        this.bean = bean;
        this.detailView = detailView;
        this.holder = holder;
        this.layout = layout;
    }

    @Override
    public void run() {
        // A measured width no larger than the full text width means the text needs more than the
        // view's single line, so the toggle is shown.
        if (descView.getMeasuredWidth() <= textWidth) {
            if (bean.isShow) {
                descView.setMaxLines(Integer.MAX_VALUE);
                detailView.setText("收起");
                Animation rotate = AnimationUtils.loadAnimation(adapter.mContext, R.anim.rotate_detail_show);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                // Fill-after keeps the arrow in its rotated end pose.
                rotate.setFillAfter(true);
                holder.getView(R.id.show_more_image_down).startAnimation(rotate);
            } else {
                descView.setMaxLines(1);
                detailView.setText("展开");
            }
            layout.setVisibility(View.VISIBLE);
        } else {
            // Text fits on one line, so the toggle is hidden.
            layout.setVisibility(View.GONE);
        }
        Logger.debug(UpdateGameAdapter.TAG, "width:" + textWidth + "——MeasuredWidth:" + descView.getMeasuredWidth());
    }
}
