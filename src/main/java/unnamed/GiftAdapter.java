/*
 * Binds gift entries to item_gift_bag rows: the name, the remaining count and a URL-decoded HTML
 * description.
 */
package unnamed;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameDetailBean;

import java.net.URLDecoder;
import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GameDetailBean.GiftBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, GameDetailBean.GiftBean item) {
        bindItem(helper, item);
    }

    public GiftAdapter(List data) {
        super(R.layout.item_gift_bag, data);
    }

    protected void bindItem(BaseViewHolder helper, GameDetailBean.GiftBean item) {
        helper.setText(R.id.tv_gift_name, item.name);
        // Remaining is total minus drawn; for example, countTotal 50 and countDrawed 12 show "剩余
        // 38 个".
        helper.setText(R.id.tv_leave_count, "剩余 " + (item.countTotal - item.countDrawed) + " 个");
        try {
            // On any decode failure or null desc, the exception is printed and tv_desc is not set
            // for this row.
            String text = URLDecoder.decode(item.desc, "utf-8").trim();
            helper.setText(R.id.tv_desc, Html.fromHtml(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
