/*
 * Renders feedback entries in the item_issure layout. convertFeedback reads the nested
 * FeedbackBean and, when it is present, fills its number, content, date and status; setStatusText
 * maps the numeric status to a label and a color.
 */
package unnamed;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedbackBean;
import com.evrovan.shouyougamecenter.utils.DateUtils;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedBean, BaseViewHolder> {


    public FeedbackAdapter(List<FeedBean> data) {
        super(R.layout.item_issure, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBean item) {
        convertFeedback(helper, item);
    }



    protected void convertFeedback(BaseViewHolder helper, FeedBean item) {

        FeedbackBean FDItem = item.feedback;
        // An entry without a nested feedback object binds nothing, so the row keeps whatever texts
        // its views already held.
        if (FDItem != null) {
            helper.setText(R.id.question_number,"编号： " + FDItem.fnumber);
            helper.setText(R.id.question_content, FDItem.content);
            helper.setText(R.id.question_time, DateUtils.formatDate(FDItem.createTime));
            setStatusText(helper, FDItem.status);
        }
    }

    /**
     * 当前状态，0为已处理，1和2为处理中
     */
    private void setStatusText(BaseViewHolder helper, int argStatus) {
        TextView mTvStatus = (TextView) helper.getView(R.id.question_status);
        // Status 0 shows 已处理 in grey, and 1 or 2 show 处理中 in blue; any other value leaves the
        // label's text and color unchanged.
        switch (argStatus) {
            case 0:
                mTvStatus.setText("已处理");
                mTvStatus.setTextColor(0xff999999);
                break;
            case 1:
            case 2:
                mTvStatus.setText("处理中");
                mTvStatus.setTextColor(0xff448aca);
                break;
            default:
                break;
        }
    }
}
