/*
 * Binds each MyGameBean to an item_common_add_game row showing its icon, its name, a fixed prompt
 * and a download button. The button's state comes from a GameBean built from the item.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.MyGameBean;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;

import java.util.List;

/**
 *
 * 我的游戏列表适配器
 *
 */
public class MyGameAdapter extends BaseQuickAdapter<MyGameBean, com.chad.library.adapter.base.BaseViewHolder> {

    public MyGameAdapter(List data) {
        super(R.layout.item_common_add_game, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MyGameBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(com.chad.library.adapter.base.BaseViewHolder helper, MyGameBean bean) {
        // Registers the download button as a child click, so taps are reported through the
        // adapter's child-click listener rather than handled here.
        helper.addOnClickListener(R.id.download_progress);

        // Glide is given the application context, and the default icon is shown if loading fails.
        Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(bean.icon).error(R.drawable.ic_game_default).crossFade().into((ImageView) helper.getView(R.id.iv_game_icon));
        helper.setText(R.id.tv_game_name, bean.name);//游戏名
        helper.setText(R.id.tv_gift_des, "快来体验吧");
        GameBean gameBean = new GameBean();
        // appId is held as a string, and Integer.parseInt throws NumberFormatException if it is
        // not a plain integer, for example "12a".
        gameBean.appId = Integer.parseInt(bean.appId);
        gameBean.packageName = bean.packageName;
        DownloadProgressButton bt = helper.getView(R.id.download_progress);
        bt.updateState(gameBean);
    }
}
