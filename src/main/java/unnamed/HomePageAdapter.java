/*
 * Builds the home page as a fixed list of sections: an optional header, six game sections and a
 * footer slot. The view type is the section number, so each type appears at most once. Sections 1
 * to 5 keep their holder in viewHolderCache, and refreshDownloadState uses those cached holders to
 * redraw only the game entries that match a download. Binding fills each section from one list of
 * the HomePageBean, together with its title and banner.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.viewholder.AbstractPositionViewHolder;
import com.evrovan.shouyougamecenter.adapter.viewholder.GridGameViewHolder;
import com.evrovan.shouyougamecenter.adapter.viewholder.PraiseRankGamesViewHolder;
import com.evrovan.shouyougamecenter.adapter.viewholder.SimpleItemViewHolder;
import com.evrovan.shouyougamecenter.adapter.viewholder.SimpleViewHolder;
import com.evrovan.shouyougamecenter.adapter.viewholder.VerticalGamesViewHolder;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.HomePageBean;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for the position map printed by refreshDownloadState.
     */
    private static final String TAG = "rp";

    private HomePageBean homePageBean;
    private View headerView;
    private View footerView;
    /**
     * Slot for each cached section type, at index type minus 1; only types 1 to 5 are stored, and
     * type 6 gets a new holder each time.
     */
    private AbstractPositionViewHolder[] viewHolderCache = new AbstractPositionViewHolder[6];

    public HomePageAdapter(HomePageBean homePageBean) {
        this.homePageBean = homePageBean;
    }

    /**
     * A header changes both the row count and every row's type, so the whole list is refreshed.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, position 0 is the first game section (type 1); with one, position 0 is
        // type 0 and the sections keep their numbers.
        return (headerView == null) ? position + 1 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new SimpleItemViewHolder(headerView);
            case 1:
            case 2:
            case 4:
            case 5:
                // Returns the same holder for a type every time, so the section keeps one holder
                // that refreshDownloadState can reach.
                if (viewHolderCache[viewType - 1] == null) {
                    viewHolderCache[viewType - 1] = GridGameViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
                }
                return viewHolderCache[viewType - 1];
            case 3:
                if (viewHolderCache[viewType - 1] == null) {
                    viewHolderCache[viewType - 1] = VerticalGamesViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
                }
                return viewHolderCache[viewType - 1];
            case 6:
                return PraiseRankGamesViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
            case 7:
                return new SimpleViewHolder(footerView);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type equals the section number, so each case binds one fixed list and title.
        // Sections 1 and 2 also get the "more" label, section 1 gets the middle banner and section
        // 3 the select banner.
        switch (getItemViewType(position)) {
            case 1:
                ((GridGameViewHolder) holder).bindData(homePageBean.hotGameList,
                        GameCenterApplication.getInstance().getApplicationContext()
                                .getString(R.string.home_hot_game),
                        GameCenterApplication.getInstance().getApplicationContext()
                                .getString(R.string.common_more),
                        homePageBean.midBanner,
                        1);
                break;
            case 2:
                ((GridGameViewHolder) holder).bindData(homePageBean.classicGameList,
                        GameCenterApplication.getInstance().getApplicationContext()
                                .getString(R.string.home_classic_game),
                        GameCenterApplication.getInstance().getApplicationContext()
                                .getString(R.string.common_more),
                        null, 2);
                break;
            case 3:
                ((VerticalGamesViewHolder) holder).bindData(homePageBean.popularGameList,
                        GameCenterApplication.getInstance().getApplicationContext()
                                .getString(R.string.home_popular_game),
                        null, homePageBean.selectbanner);
                break;
            case 4:
                ((GridGameViewHolder) holder).bindData(homePageBean.recGameList,
                        GameCenterApplication.getInstance().getApplicationContext()
                                .getString(R.string.home_rec_game),
                        null, null, 4);
                break;
            case 5:
                ((GridGameViewHolder) holder).bindData(homePageBean.publicGameList,
                        GameCenterApplication.getInstance().getApplicationContext()
                                .getString(R.string.home_public_game),
                        null, null, 5);
                break;
            case 6:
                ((PraiseRankGamesViewHolder) holder).bindData(homePageBean.praiseBanner,
                        homePageBean.gamelistwithbg);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Six sections always, plus one row each for the header and the footer when present; for
        // example, with a header and no footer the count is 7.
        int itemCount = 6;
        itemCount = (headerView != null) ? itemCount + 1 : itemCount;
        itemCount = (footerView != null) ? itemCount + 1 : itemCount;
        return itemCount;
    }

    /**
     * 刷新游戏下载状态,包括进度,是否已安装等
     */
    public void refreshDownloadState(DownloadItem downloadItem) {
        // Finds, for each section, the indexes in that section's game list whose GameBean equals
        // the download's game.
        SparseArray<Set<Integer>> viewHolderType2GamePos = findGamePositions(homePageBean, downloadItem);
        Logger.debug(TAG, viewHolderType2GamePos.toString());
        // Only types 1 to 5 are checked. A section whose list was null or empty has no entry and
        // is skipped, as is a type whose holder was never created.
        for (int viewHolderType = 1; viewHolderType <= 5; viewHolderType++) {
            Set<Integer> positions = viewHolderType2GamePos.get(viewHolderType, null);
            if (positions != null) {
                for (Integer position : positions) {
                    if (viewHolderCache[viewHolderType - 1] != null) {
                        // Passes the index within the section's own list, not the adapter
                        // position, to the cached section holder.
                        viewHolderCache[viewHolderType - 1].notifyItemChanged(position);
                    }
                }
            }
        }
    }

    /**
     * Maps each section type from 1 to 5 that has a non-empty list to the set of indexes where the
     * entry equals downloadItem.gameBean; that set may be empty. Example: if the game sits at
     * index 2 of the hot list only, the map holds 1 to {2} and empty sets for the other non-empty
     * sections.
     */
    private SparseArray<Set<Integer>> findGamePositions(HomePageBean homePageBean, DownloadItem downloadItem) {
        SparseArray<Set<Integer>> positionsMap = new SparseArray<>(6);
        for (int viewHolderType = 1; viewHolderType <= 5; viewHolderType++) {
            List<GameBean> gameList = getGameListByType(homePageBean, viewHolderType);
            if (gameList != null && !gameList.isEmpty()) {
                Set<Integer> positions = new HashSet<>();
                for (int i = 0; i < gameList.size(); i++) {
                    if (gameList.get(i).equals(downloadItem.gameBean)) {
                        positions.add(i);
                    }
                }
                positionsMap.put(viewHolderType, positions);
            }
        }
        return positionsMap;
    }


    /**
     * Returns the list bound to a section type; any type outside 1 to 6 falls back to the hot game
     * list.
     */
    private List<GameBean> getGameListByType(HomePageBean homePageBean, int viewHolderType) {
        List<GameBean> gameList;
        switch (viewHolderType) {
            case 1:
                gameList = homePageBean.hotGameList;
                break;
            case 2:
                gameList = homePageBean.classicGameList;
                break;
            case 3:
                gameList = homePageBean.popularGameList;
                break;
            case 4:
                gameList = homePageBean.recGameList;
                break;
            case 5:
                gameList = homePageBean.publicGameList;
                break;
            case 6:
                gameList = homePageBean.gamelistwithbg;
                break;
            default:
                gameList = homePageBean.hotGameList;
                break;
        }
        return gameList;
    }

}
