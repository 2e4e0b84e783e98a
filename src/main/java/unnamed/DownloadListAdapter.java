/*
 * Shows two game lists as one RecyclerView list of download rows. The first list's games come
 * first, then the second's, with a title bar above the first game of the second list. Each bind
 * fills the icon, the name and the button state. It also takes the download manager's task for the
 * game and, from it, a size/progress line and a status label. Clicks on the download button, the
 * delete button and the row container go through small listener objects to the single
 * DownloadItemListener set with setItemListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.utils.AppUtils;

import java.util.List;
import java.util.Locale;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadViewHolder> {

    private List<GameBean> primaryList;
    private List<GameBean> secondaryList;
    /**
     * Package-visible so the click listener classes can read it when a click happens; while null,
     * clicks are ignored.
     */
    DownloadItemListener itemListener;

    public DownloadListAdapter(List<GameBean> primaryList, List<GameBean> secondaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDownloadViewHolder(parent, viewType);
    }

    public DownloadViewHolder createDownloadViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        bindDownloadViewHolder(holder, position);
    }

    /**
     * Rows are recycled, so every view state touched here is set in both directions rather than
     * only switched on.
     */
    public void bindDownloadViewHolder(DownloadViewHolder holder, int position) {
        int primaryCount = primaryList.size();
        // Example: with 3 primary and 2 secondary games, position 3 is the first secondary game
        // and the only row with the title bar.
        if (position == primaryCount) {
            if (holder.titleBar.getVisibility() == View.GONE) {
                holder.titleBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.titleBar.getVisibility() == View.VISIBLE) {
                holder.titleBar.setVisibility(View.GONE);
            }
        }

        GameBean gameBean;
        if (position < primaryCount) {
            gameBean = primaryList.get(position);
        } else {
            // Position minus primaryCount indexes the secondary list; with 3 primary games,
            // position 4 reads secondary index 1.
            gameBean = secondaryList.get(position - primaryCount);
        }
        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(gameBean.icon).error(R.drawable.ic_game_default)
                .crossFade().into(holder.icon);
        holder.nameText.setText(gameBean.name);
        holder.downloadButton.updateState(gameBean);
        // When there is no task for this appId, descText is hidden and stateText is cleared.
        final DownloadItem downloadItem = DownloadManager.getInstance().getTaskById(gameBean.appId);
        // Failed or finished downloads show only the status text; other tasks also show downloaded
        // and total size.
        if (downloadItem != null) {
            if (downloadItem.status == DownloadStatus.STATUS_DOWNLOAD_FAILED
                    || downloadItem.status == DownloadStatus.STATUS_DOWNLOADED) {
                holder.descText.setVisibility(View.GONE);
            } else {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(getSizeProgressText(downloadItem, gameBean));
            }
            holder.stateText.setText(getStatusTextRes(downloadItem));
        } else {
            holder.descText.setVisibility(View.GONE);
            holder.stateText.setText("");
        }
        // New listener objects are attached on each bind; they read the row position when clicked,
        // not now.
        holder.downloadButton.setOnClickListener(new DownloadItemClickListener(this, holder));
        holder.deleteButton.setOnClickListener(new DownloadItemDeleteListener(this, holder));
        holder.container.setOnClickListener(new DownloadItemContainerClickListener(this, holder));
    }

    public void setItemListener(DownloadItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // Total rows across both lists; both lists must be non-null.
        return primaryList.size() + secondaryList.size();
    }

    /**
     * Maps a task status to a string resource id. Waiting is labelled as downloading. A finished
     * download reads as installed only when its package is found on the device. Any other status
     * falls back to the downloaded label.
     */
    private int getStatusTextRes(DownloadItem downloadItem) {
        int statusResId;
        switch (downloadItem.status) {
            case STATUS_DOWNLOADING:
            case STATUS_DOWNLOAD_WAITING:
                statusResId = R.string.download_text_downloading;
                break;

            case STATUS_DOWNLOAD_PAUSED:
                statusResId = R.string.download_text_paused;
                break;

            case STATUS_DOWNLOAD_FAILED:
                statusResId = R.string.download_text_failed;
                break;

            case STATUS_DOWNLOADED:
                if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(),
                        downloadItem.gameBean.packageName)) {
                    statusResId = R.string.download_text_installed;
                } else {
                    statusResId = R.string.download_text_downloaded;
                }
                break;

            default:
                statusResId = R.string.download_text_downloaded;
                break;
        }
        return statusResId;
    }

    /**
     * Builds "downloaded|total" text in megabytes from the game's size and the task's percent
     * progress. It formats with Locale.US so the decimal separator is always a dot.
     */
    public static String getSizeProgressText(DownloadItem downloadItem, GameBean gameBean) {
        // downloaded|total, in MB
        float totalSize = gameBean.apkSize;
        float downloadSize = 0;
        // Example: apkSize 52428800 gives 50.00 MB, and at progress 40 the downloaded part is
        // 20.00, so the text is "20.00M|50.00M"; when apkSize is 0, both parts print 0.00.
        if (totalSize > 0) {
            totalSize /= 1024.0f;
            totalSize /= 1024.0f;
            downloadSize = totalSize * downloadItem.progress / 100;
        }
        return String.format(Locale.US, "%.2f", downloadSize) + "M|"
                + String.format(Locale.US, "%.2f", totalSize) + "M";
    }

}
