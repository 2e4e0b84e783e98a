/*
 * BaseQuickAdapter that binds GameBean items to the item_common_game row: icon, name, star score,
 * formatted info, gift marker and a DownloadProgressButton. convert only forwards to the protected
 * bindItem, so a subclass can change the binding by overriding that method.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.view.StarBar;

import java.util.List;

public class GameAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        bindItem(helper, item);
    }

    public GameAdapter(List data) {
        super(R.layout.item_common_game, data);
    }

    protected void bindItem(BaseViewHolder helper, GameBean item) {
        // Registers the download button as a child-click target, so its taps reach the adapter's
        // OnItemChildClickListener instead of the row click.
        helper.addOnClickListener(R.id.download_progress);
        // Glide loads with the application context and shows ic_game_default if loading fails.
        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext()).load(item.icon)
                .error(R.drawable.ic_game_default).crossFade().into((ImageView) helper.getView(R.id.iv_game_icon));
        helper.setText(R.id.tv_game_name, item.name);
        ((StarBar) helper.getView(R.id.star_bar_score)).setStarMark(item.score);
        helper.setVisible(R.id.game_star_layout, true);
        helper.setText(R.id.tv_game_desc, GameUtils.formatGameInfo(item));
        // Both branches set visibility because rows are recycled. A hasGift of exactly 1 shows the
        // icon; any other value hides it.
        if (item.hasGift == 1) {
            helper.setVisible(R.id.iv_game_gift, true);
        } else {
            helper.setVisible(R.id.iv_game_gift, false);
        }
        ((DownloadProgressButton) helper.getView(R.id.download_progress)).updateState(item);
    }
}
