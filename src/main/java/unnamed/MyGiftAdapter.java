/*
 * Binds each MyGiftBean to an item_my_gift_bag row: the gift name, the game icon, the first gift
 * code, an optional remaining count and the days left until expiry. Taps on copy and game info are
 * reported through the adapter's child-click listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.MyGiftBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.DateUtils;

import java.util.List;

/**
 * 我的礼包适配器
 *
 */
public class MyGiftAdapter extends BaseQuickAdapter<MyGiftBean, com.chad.library.adapter.base.BaseViewHolder> {

    public MyGiftAdapter(List data) {
        super(R.layout.item_my_gift_bag, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MyGiftBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(com.chad.library.adapter.base.BaseViewHolder helper, MyGiftBean bean) {
        helper.addOnClickListener(R.id.copy)
                .addOnClickListener(R.id.game_info);

        GameBean game = bean.game;
        // Without a game the icon is not loaded, and the image view is left as it is.
        if (game != null) {
            Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                    .load(game.icon).error(R.drawable.ic_game_default).crossFade().into((ImageView) helper.getView(R.id.iv_game_icon));
        }
        helper.setText(R.id.tv_game_name, bean.giftName);//礼包名
        // Only the first code in the list is shown. Otherwise an empty string is set, so a reused
        // row does not keep the previous gift's code.
        if (bean.giftCodeList != null && bean.giftCodeList.size() > 0) {
            helper.setText(R.id.code_copy, bean.giftCodeList.get(0).giftCode);//礼包码
        } else {
            helper.setText(R.id.code_copy, "");//礼包码
        }

        // An empty remindCount hides the counter. Otherwise the counter shows the count between
        // the prefix and suffix built by buildColoredText.
        if (TextUtils.isEmpty(bean.remindCount)) {
            helper.setVisible(R.id.tv_gift_count, false);//剩余礼包个数
        } else {
            helper.setVisible(R.id.tv_gift_count, true);//剩余礼包个数
            helper.setText(R.id.tv_gift_count, GameUtils.buildColoredText("剩余 ", bean.remindCount, " 个"));
        }

        // The day count comes from DateUtils.getRemainingTime on expiredTime and is formatted
        // before being placed between the prefix and suffix.
        long leftDay = DateUtils.getRemainingTime(bean.expiredTime);
        helper.setText(R.id.tv_gift_des, GameUtils.buildColoredText("还剩 ", DateUtils.formatDayCount(leftDay), " 天"));//礼包剩余天数
        // The layout's download button is hidden on every gift row.
        helper.getView(R.id.download_progress).setVisibility(View.GONE);
    }
}
