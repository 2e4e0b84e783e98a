/*
 * Binds category rows for a BaseQuickAdapter list, filling a header and up to four game slots from
 * each CategoryGameBean. Games beyond the fourth are not shown.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.CategoryGameBean;
import com.evrovan.shouyougamecenter.bean.GameBean;

import java.util.List;

/**
 * One row per category: a header with the category's icon and coloured name, and four game
 * slots. Slots without a game stay blank. Header and slot clicks go to the item-child click
 * listener.
 */
public class CategoryGameAdapter extends BaseQuickAdapter<CategoryGameBean, BaseViewHolder> {

    /**
     * The three arrays run in parallel by slot index (container, icon, name) and must keep the
     * same length and order, since the loop indexes all three with SLOT_IDS.length.
     */
    private static final int[] SLOT_IDS = {
            R.id.category_item_game1, R.id.category_item_game2, R.id.category_item_game3, R.id.category_item_game4
    };
    private static final int[] SLOT_ICON_IDS = {
            R.id.iv_category_game_icon1, R.id.iv_category_game_icon2, R.id.iv_category_game_icon3,
            R.id.iv_category_game_icon4
    };
    private static final int[] SLOT_NAME_IDS = {
            R.id.tv_category_game_name1, R.id.tv_category_game_name2, R.id.tv_category_game_name3,
            R.id.tv_category_game_name4
    };

    public CategoryGameAdapter(List<CategoryGameBean> data) {
        super(R.layout.item_category_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryGameBean item) {
        helper.addOnClickListener(R.id.game_category_layout);
        // With no category, the header views are not touched and keep whatever they last showed.
        if (item.gameCategory != null) {
            ((ImageView) helper.getView(R.id.iv_category_icon)).setImageResource(item.gameCategory.getDrawableResId());
            TextView nameView = helper.getView(R.id.tv_category_name);
            nameView.setText(item.gameCategory.getNameResId());
            nameView.setTextColor(item.gameCategory.getColor());
        }
        // Example: a gameList of two games fills slots 0 and 1 and hides slots 2 and 3, and a null
        // gameList hides all four.
        for (int i = 0; i < SLOT_IDS.length; i++) {
            helper.addOnClickListener(SLOT_IDS[i]);
            View slot = helper.getView(SLOT_IDS[i]);
            // Every slot is set on each bind, so a recycled row shows no game of its last category.
            if (item.gameList != null && item.gameList.size() > i) {
                GameBean game = item.gameList.get(i);
                slot.setVisibility(View.VISIBLE);
                helper.setText(SLOT_NAME_IDS[i], game.name);
                // Loading through the application context ties the request to the application's
                // lifecycle rather than to a screen's. dontAnimate shows the image without a
                // cross-fade over the placeholder.
                Glide.with(GameCenterApplication.getInstance().getApplicationContext()).load(game.icon)
                        .placeholder(R.drawable.ic_game_default).dontAnimate()
                        .into((ImageView) helper.getView(SLOT_ICON_IDS[i]));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                // stay in their columns.
                slot.setVisibility(View.INVISIBLE);
            }
        }
    }
}
