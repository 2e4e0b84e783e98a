/*
 * Shows chat messages in two layouts chosen by each TalkBean's item type: type 1 uses
 * item_chat_left and type 2 uses item_chat_right. Both types bind the same fields, the formatted
 * send time and the message text, so only the layout differs between them.
 */
package unnamed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.TalkBean;
import com.evrovan.shouyougamecenter.utils.DateUtils;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<TalkBean, BaseViewHolder> {


    public ChatAdapter(List<TalkBean> data) {
        super(data);
        addItemType(1, R.layout.item_chat_left);//添加不同类型的布局
        addItemType(2, R.layout.item_chat_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkBean item) {
        convertChat(helper, item);
    }

    protected void convertChat(BaseViewHolder helper, TalkBean item) {

        // An item type other than 1 or 2 matches no case, so nothing is bound for it.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_sendtime, DateUtils.formatDateTime(item.createTime));
                helper.setText(R.id.tv_chatcontent, item.content);
                break;
            case 2:
                helper.setText(R.id.tv_sendtime, DateUtils.formatDateTime(item.createTime));
                helper.setText(R.id.tv_chatcontent, item.content);
                break;
        }

    }


}
