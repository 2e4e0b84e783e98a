/*
 * Binds each local game row in the item_common_add_game layout. convert hands every item to
 * convertGame, which loads the icon with Glide, sets the name and a gift-count label, and resets
 * the row's download button.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.LocalGameList.LocalGameBean;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;

import java.util.List;

public class AddGameAdapter extends BaseQuickAdapter<LocalGameBean, BaseViewHolder> {


    public AddGameAdapter(List<LocalGameBean> data) {
        super(R.layout.item_common_add_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalGameBean item) {
        convertGame(helper, item);
    }


    protected void convertGame(BaseViewHolder helper, LocalGameBean item) {

        // Loaded through the application context, so the request follows the application lifecycle
        // rather than an activity's; a failed load shows ic_game_default.
        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(item.icon)
                .error(R.drawable.ic_game_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_game_icon));

        helper.setText(R.id.tv_game_name, item.name);
        // For a giftNum of 3 the label reads 礼包3款.
        helper.setText(R.id.tv_gift_des, "礼包" + item.giftNum + "款");

        final DownloadProgressButton downloadButton = helper.getView(R.id.download_progress);
        // Only resetState is called on the button; no game state is bound to it here.
        downloadButton.resetState();

    }


}
