package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.MyMessageListBean;

import java.util.List;

/**
 * Binds message rows. The view fields are reassigned on every bind, so they only ever refer to the
 * row bound last.
 */
public class MessageAdapter extends BaseQuickAdapter<MyMessageListBean.MessageBean, BaseViewHolder> {
    private Context context;
    private List<MyMessageListBean.MessageBean> messages;
    private ImageView iconView, unreadView;
    private TextView nameView, timeView, contentView;

    public MessageAdapter(List<MyMessageListBean.MessageBean> data, Context context) {
        // Every row is inflated from item_message_game.
        super(R.layout.item_message_game, data);
        this.context = context;
        // Keeps the caller's list reference, the same one given to the base adapter.
        this.messages = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageListBean.MessageBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MyMessageListBean.MessageBean item) {
        View convertView = helper.convertView;
        iconView = (ImageView) convertView
                .findViewById(R.id.iv_message_icon);
        nameView = (TextView) convertView
                .findViewById(R.id.message_game_name);
        timeView = (TextView) convertView
                .findViewById(R.id.message_time);
        contentView = (TextView) convertView
                .findViewById(R.id.messsage_game_content);
        unreadView = (ImageView) convertView.findViewById(R.id.iv_unread_msg);

        if (!TextUtils.isEmpty(item.title)) {
            nameView.setText(item.title);
        }
        if (!TextUtils.isEmpty(item.content)) {
            contentView.setText(item.content);
        }
        if (!TextUtils.isEmpty(item.sendTime)) {
            timeView.setText(item.sendTime);
        }
        // Only a read flag of 0 shows the unread marker. Both branches set visibility because a
        // reused row may still show the marker from its previous message.
        if ((Integer.valueOf(item.getReadFlag()).intValue()) == 0) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }


}
