/*
 * Lists games as icons only, using the single-image item layout. Each row loads the game's icon
 * with Glide into iv_icon and shows the default game drawable when loading fails.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;

import java.util.List;

public class GameImageAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public GameImageAdapter(List data) {
        super(R.layout.item_game_image_only, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        bindGameImage(helper, item);
    }

    protected void bindGameImage(BaseViewHolder helper, GameBean item) {
        // Glide is bound to the application context, so loads are not tied to any activity's
        // lifecycle.
        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(item.icon)
                .error(R.drawable.ic_game_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_icon));
    }

}
