/*
 * Forwards a click on a row's container to the adapter's onItemContainerClick, with the row view
 * and its position. The adapter's listener is read at click time, so a listener set after binding
 * still gets the event.
 */
package unnamed;

import android.view.View;

class DownloadItemContainerClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final DownloadViewHolder holder;

    DownloadItemContainerClickListener(DownloadListAdapter adapter, DownloadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            int position = holder.getLayoutPosition();
            adapter.itemListener.onItemContainerClick(holder.itemView, position);
        }
    }
}
