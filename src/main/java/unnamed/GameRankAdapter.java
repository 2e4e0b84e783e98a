/*
 * Binds games the same way as its parent adapter and also shows a rank number on each row.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;

import java.util.List;

public class GameRankAdapter extends GameAdapter {


    public GameRankAdapter(List<GameBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        bindItem(helper, item);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, GameBean item) {
        super.bindItem(helper, item);
        //设置排名
        helper.setVisible(R.id.tv_rank_no, true);
        // The rank is the layout position plus 3, so the row at position 0 shows "3" and position
        // 4 shows "7".
        helper.setText(R.id.tv_rank_no, String.valueOf(helper.getLayoutPosition() + 3));
    }
}
