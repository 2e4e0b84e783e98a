/*
 * Shows a fixed list of two rows: row 0 is the installed-games section built from localGames, and
 * row 1 is the hot gift section built from gifts. The view type equals the position, so
 * onCreateViewHolder picks GiftObtainViewHolder for row 0 and GiftBagViewHolder for row 1, and
 * onBindViewHolder casts each holder back to the same class.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.viewholder.GiftBagViewHolder;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;
import com.evrovan.shouyougamecenter.bean.LocalGameList.LocalGameBean;
import com.evrovan.shouyougamecenter.modules.home.viewholder.GiftObtainViewHolder;

import java.util.List;

public class GiftBagPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocalGameBean> localGames;
    private List<GiftDetailBean> gifts;


    public GiftBagPagerAdapter(List<LocalGameBean> localGames, List<GiftDetailBean> gifts) {
        this.localGames = localGames;
        this.gifts = gifts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return GiftObtainViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
            case 1:
                return GiftBagViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                // A null or empty list returns before binding, so this holder receives no data.
                if (localGames == null || localGames.size() <= 0) {
                    return;
                }
                GiftObtainViewHolder OBH = (GiftObtainViewHolder) holder;
                // The more label is passed only when there are more than three installed games: 4
                // games pass common_more, while 3 pass null.
                OBH.bindData(localGames, GameCenterApplication.getInstance().getApplicationContext().getString(R.string.game_gift_bag_installed), localGames.size() > 3 ? GameCenterApplication.getInstance().getApplicationContext().getString(R.string.common_more) : null);
                break;
            case 1:
                if (gifts == null || gifts.size() <= 0) {
                    return;
                }
                GiftBagViewHolder GBH = (GiftBagViewHolder) holder;
                // The hot gift section always gets null for the more label.
                GBH.bindData(gifts, GameCenterApplication.getInstance().getApplicationContext().getString(R.string.hot_game_gift_bag), null);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // There are always two rows whatever the list sizes; an empty list only skips binding for
        // its row.
        return 2;
    }


}
