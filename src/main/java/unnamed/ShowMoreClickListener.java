/*
 * Toggles one update row's description between expanded and collapsed. The view is switched to the
 * opposite of bean.isShow, then the flag is flipped so later binds restore the new state.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.bean.UpdateGameBean;

class ShowMoreClickListener implements View.OnClickListener {
    final UpdateGameAdapter adapter;
    final BaseViewHolder holder;
    final UpdateGameBean bean;

    ShowMoreClickListener(UpdateGameAdapter adapter, BaseViewHolder holder, UpdateGameBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.setDetailExpanded(holder, !bean.isShow);
        bean.isShow = !bean.isShow;
    }
}
