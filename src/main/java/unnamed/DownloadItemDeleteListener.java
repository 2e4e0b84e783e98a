/*
 * Routes a click on a row's delete button to onItemDelete of the adapter's listener, or drops the
 * click when no listener is set.
 */
package unnamed;

import android.view.View;

class DownloadItemDeleteListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final DownloadViewHolder holder;

    DownloadItemDeleteListener(DownloadListAdapter adapter, DownloadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // Position is read at click time, so it reflects any moves since the row was bound.
            int position = holder.getLayoutPosition();
            adapter.itemListener.onItemDelete(holder.itemView, position);
        }
    }
}
