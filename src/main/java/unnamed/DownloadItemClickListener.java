/*
 * Forwards a click on a row's download button to the adapter's item listener, with the row's view
 * and its current layout position, and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

class DownloadItemClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final DownloadViewHolder holder;

    DownloadItemClickListener(DownloadListAdapter adapter, DownloadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            int position = holder.getLayoutPosition();
            adapter.itemListener.onItemClick(holder.itemView, position);
        }
    }
}
