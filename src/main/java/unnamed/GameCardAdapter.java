/*
 * Adapter for GameBean rows that binds each row through bindItem, whose override only calls the
 * GameAdapter version, so rows are drawn exactly as GameAdapter draws them.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.bean.GameBean;

import java.util.List;

public class GameCardAdapter extends GameAdapter {

    public GameCardAdapter(List<GameBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        bindItem(helper, item);
    }

    @Override
    protected void bindItem(BaseViewHolder itemHolder, GameBean gameBean) {
        super.bindItem(itemHolder, gameBean);
    }
}
