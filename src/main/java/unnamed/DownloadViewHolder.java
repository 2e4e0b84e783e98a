/*
 * Holds the views of one download row, looked up once when the holder is built so binding does not
 * search the layout again. The adapter sets and clears these views on each bind. Each cast must
 * match the widget type declared in item_download_item.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;

public class DownloadViewHolder extends RecyclerView.ViewHolder {

    final DownloadListAdapter adapter;
    public ImageView icon;
    public ImageView deleteButton;
    public DownloadProgressButton downloadButton;
    public TextView nameText;
    public TextView descText;
    public TextView stateText;
    /**
     * Section header that is shown only above the first game of the second list.
     */
    public RelativeLayout titleBar;
    /**
     * Whole-row area whose click goes to onItemContainerClick.
     */
    public RelativeLayout container;

    public DownloadViewHolder(DownloadListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.iv_game_icon);
        deleteButton = (ImageView) itemView.findViewById(R.id.delete);
        downloadButton = (DownloadProgressButton) itemView.findViewById(R.id.download_progress);
        nameText = (TextView) itemView.findViewById(R.id.tv_game_name);
        descText = (TextView) itemView.findViewById(R.id.tv_desc);
        stateText = (TextView) itemView.findViewById(R.id.tv_download_state);
        titleBar = (RelativeLayout) itemView.findViewById(R.id.grid_item_title_bar);
        container = (RelativeLayout) itemView.findViewById(R.id.game_item_container);
    }
}
