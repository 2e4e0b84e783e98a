/*
 * Renders gift search results in the item_common_gift layout: game icon, gift name, remaining
 * count, and the description after URL decoding and HTML parsing.
 */
package unnamed;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.search.model.SearchGiftBean;

import java.net.URLDecoder;
import java.util.List;

public class SearchGiftAdapter extends BaseQuickAdapter<SearchGiftBean, BaseViewHolder> {

    public SearchGiftAdapter(List<SearchGiftBean> data) {
        super(R.layout.item_common_gift, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGiftBean item) {
        convertSearchGift(helper, item);
    }


    protected void convertSearchGift(BaseViewHolder helper, SearchGiftBean item) {

        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(item.game.icon)
                .error(R.drawable.ic_game_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_game_icon));

        helper.setText(R.id.tv_game_name, item.name);
        // Counts arrive as strings and are parsed as ints, so 20 total and 5 drawn shows 剩余15个.
        // The parse sits outside the try block, so a non-numeric count throws out of this method.
        helper.setText(R.id.tv_game_desc, "剩余" + (Integer.parseInt(item.countTotal) - Integer.parseInt(item.countDrawed)) + "个");
        helper.setVisible(R.id.tv_gift_des,true);
        // Decoding maps + to a space and %XX escapes to UTF-8 characters. If it fails, the stack
        // trace is printed and the description text is not set by this call.
        try {
            String decodedGiftDesc= URLDecoder.decode(item.desc,"utf-8");
            helper.setText(R.id.tv_gift_des, Html.fromHtml(decodedGiftDesc.trim()));
        }catch(Exception e){
            e.printStackTrace();
        }

    }



}
