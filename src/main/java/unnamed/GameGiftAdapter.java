/*
 * Renders gift rows in the item_common_gift layout: game icon, gift name, remaining count, and a
 * description that is URL-decoded and then parsed as HTML. Taps on the download_progress child are
 * registered so the adapter's child-click listener receives them.
 */
package unnamed;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.net.URLDecoder;
import java.util.List;

public class GameGiftAdapter extends BaseQuickAdapter<GiftDetailBean, BaseViewHolder> {


    public GameGiftAdapter(List<GiftDetailBean> data) {
        super(R.layout.item_common_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDetailBean item) {

        convertGift(helper, item);
    }


    protected void convertGift(BaseViewHolder helper, GiftDetailBean item) {
        helper.addOnClickListener(R.id.download_progress);
        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(item.game.icon)
                .error(R.drawable.ic_game_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_game_icon));


        helper.setText(R.id.tv_game_name, item.name);
        {
            // Remaining is countTotal minus countDrawed, so 50 total and 12 drawn gives 38. That
            // number is passed with the 剩余 and 个 labels to GameUtils.buildColoredText.
            helper.setText(R.id.tv_game_desc, GameUtils.buildColoredText("剩余", String.valueOf(item.countTotal - item.countDrawed), "个"));
        }
        // The description view is made visible before decoding, so it stays visible even when
        // decoding fails and its text is cleared below.
        helper.setVisible(R.id.tv_gift_des, true);
        try {
            // URL decoding turns '+' into a space and %XX sequences into UTF-8 characters. A
            // malformed desc is caught, logged and shown as empty.
            String decodedGiftDesc = URLDecoder.decode(item.desc, "utf-8");
            helper.setText(R.id.tv_gift_des, Html.fromHtml(decodedGiftDesc.trim()));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_gift_des, "");
        }

    }
}
