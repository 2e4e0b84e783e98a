package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.widget.TextView;

/**
 * Per-row cache for UserListAdapter that keeps the row's TextView so reused rows skip
 * findViewById.
 */
public class UserListItemHolder {
    public TextView textView;
    final UserListAdapter adapter;

    public UserListItemHolder(UserListAdapter userListAdapter) {
        adapter = userListAdapter;
    }
}
