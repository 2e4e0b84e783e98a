/*
 * Renders order records and obtain records in one item_my_speas layout, switching on a single mode
 * that is set for the whole adapter. Modes 2 and 3 cast each item to OrderDetail or
 * ObtainHistoryBean and fill the matching section. Modes 0, 1, 4 and 5 ignore the item and show
 * the shared placeholder image and message through showState.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.ObtainHistoryListBean.ObtainHistoryBean;
import com.evrovan.shouyougamecenter.bean.OrderList.OrderDetail;
import com.evrovan.shouyougamecenter.utils.DateUtils;
import com.evrovan.shouyougamecenter.utils.HtmlUtil;

import java.util.Date;
import java.util.List;

/**
 *
 * 游豆订单、获得记录
 */
public class SpeasAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Applies to every row rather than to each item; a value outside 0 to 5 leaves the row's
     * sections as they were.
     */
    private int mode;
    /**
     * %1$s receives the markup from HtmlUtil.wrapOrangeText, and Html.fromHtml then renders that
     * markup as styled text in the TextView.
     */
    private String consumeFormat = "消费：%1$s S豆";
    private String obtainFormat = "获得：%1$s S豆";
    /**
     * Hold the views of the row being bound. convert reassigns them on each call before showState
     * uses them, so showState depends on running from convert.
     */
    private LinearLayout speasLinear,goldLinear,nullLinear;
    private ImageView nullImage;
    private TextView nullText;

    public SpeasAdapter(List<Object> data) {
        super(R.layout.item_my_speas, data);
    }

    /**
     * convert reads the mode only when a row is bound, so a change affects only rows bound
     * afterwards.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        View parent = helper.convertView;//父布局

        speasLinear = (LinearLayout)parent.findViewById(R.id.item_speas_linear);//展示游豆布局
        goldLinear = (LinearLayout)parent.findViewById(R.id.item_gold_linear);//展示金币布局
        nullLinear = (LinearLayout)parent.findViewById(R.id.item_speas_null_linear);//展示无记录等布局
        nullText = (TextView)parent.findViewById(R.id.item_speas_null_tv);//无记录等文字
        nullImage = (ImageView)parent.findViewById(R.id.item_speas_null_img);//无记录等图片
        TextView title = (TextView) parent.findViewById(R.id.item_speas_title);
        TextView time = (TextView) parent.findViewById(R.id.item_speas_time);
        TextView speas = (TextView) parent.findViewById(R.id.item_speas_number);
        TextView record = (TextView) parent.findViewById(R.id.item_speas_record);
        TextView gold = (TextView) parent.findViewById(R.id.item_gold_number);
        TextView time2 = (TextView) parent.findViewById(R.id.item_glod_time);

        switch (mode) {
            case 0://错误
                showState(0);
                break;
            case 1://没有网络
                showState(1);
                break;
            case 2://订单记录
                // In mode 2 every item must be an OrderDetail, or the cast throws
                // ClassCastException.
                OrderDetail orderList = (OrderDetail) item;
                speasLinear.setVisibility(View.VISIBLE);
                goldLinear.setVisibility(View.GONE);
                nullLinear.setVisibility(View.GONE);
                if (orderList != null) {
                    title.setText(String.valueOf(orderList.gname));
                    time.setText(DateUtils.formatDate(orderList.createTime));//订单时间
                    // The amount is boxed as a Long, wrapped in markup and placed into
                    // consumeFormat; the order id follows its label as plain text.
                    String d = String.format(consumeFormat, HtmlUtil.wrapOrangeText(Long.valueOf(orderList.amount)));
                    speas.setText(Html.fromHtml(d));//消费的游豆
                    record.setText("订单号：" + orderList.oid);//订单号
                }
                break;
            case 3://获得记录
                // Mode 3 needs ObtainHistoryBean items, whose gold amount and creation time fill
                // the second section.
                ObtainHistoryBean obtainHistoryList = (ObtainHistoryBean) item;
                speasLinear.setVisibility(View.GONE);
                goldLinear.setVisibility(View.VISIBLE);
                nullLinear.setVisibility(View.GONE);
                if (obtainHistoryList != null) {
                    String e = String.format(obtainFormat, HtmlUtil.wrapOrangeText(Long.valueOf(obtainHistoryList.gold)));
                    gold.setText(Html.fromHtml(e));//获取的游豆
                    time2.setText(DateUtils.formatDate(obtainHistoryList.createTime));//获取时间
                }
                break;
            case 4://订单记录无数据
                showState(4);
                break;
            case 5://获得记录无数据
                showState(5);
                break;
        }
    }

    /**
     * Hides both record sections and shows the placeholder. A type other than 0, 1, 4 or 5 leaves
     * the placeholder's image and text unchanged.
     */
    private void showState(int type) {
        speasLinear.setVisibility(View.GONE);
        goldLinear.setVisibility(View.GONE);
        nullLinear.setVisibility(View.VISIBLE);
        switch (type) {
            case 0://错误
                nullImage.setImageResource(R.drawable.app_common_error);
                nullText.setText(R.string.common_error_text);
                break;
            case 1://没有网络
                nullImage.setImageResource(R.drawable.app_common_net_error);
                nullText.setText(R.string.no_notwork);
                break;
            case 4://订单记录无数据
                nullImage.setImageResource(R.drawable.app_common_empty);
                nullText.setText(R.string.no_record_order);
                break;
            case 5://获得记录无数据
                nullImage.setImageResource(R.drawable.app_common_empty);
                nullText.setText(R.string.no_record_get);
                break;
        }
    }
}
