/*
 * ListView adapter that shows a list of strings, one per login_userlist_item row. Rows are
 * recycled: a new row caches its TextView in a UserListItemHolder stored as the view's tag, and
 * reused rows fetch that holder back instead of looking the view up again.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.R;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    private final PopupWindow popupWindow;

    public UserListAdapter(PopupWindow popupWindow, Context context, List<String> items) {
        // The caller's list is kept by reference, so changes to it appear once the list view next
        // asks for rows.
        this.items = items;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListItemHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.login_userlist_item, null);
            holder = new UserListItemHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.userlist_item_number_tv);
            convertView.setTag(holder);
        } else {
            holder = (UserListItemHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));

        return convertView;
    }

}
