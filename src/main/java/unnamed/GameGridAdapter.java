package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;

import java.util.List;

/**
 * Grid cells of games: icon, name and a download button that reflects the game's state. Clicks on
 * download_progress go to the item-child click listener.
 */
public class GameGridAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public GameGridAdapter(List<GameBean> data) {
        super(R.layout.item_grid_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        helper.addOnClickListener(R.id.download_progress);
        Glide.with(GameCenterApplication.getInstance().getApplicationContext()).load(item.icon)
                .placeholder(R.drawable.ic_game_default).dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_game_icon));
        helper.setText(R.id.tv_game_name, item.name);
        ((DownloadProgressButton) helper.getView(R.id.download_progress)).updateState(item);
    }
}
