/*
 * Search list adapter with two row kinds chosen by each SearchBean's item type. Type 1 is a full
 * game row in item_common_game with icon, name, star score and description. Type 2 is a plain
 * suggestion row in item_auto_search that shows only the name.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;
import com.evrovan.shouyougamecenter.utils.CrashReporter;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.view.StarBar;

import java.util.List;

public class SearchMultiAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {



    public SearchMultiAdapter(List<SearchBean> data) {
        super(data);
        addItemType(1, R.layout.item_common_game);//添加不同类型的布局
        addItemType(2, R.layout.item_auto_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        convertSearch(helper, item);
    }


    protected void convertSearch(BaseViewHolder helper, SearchBean item) {
        // An item type other than 1 or 2 matches no case and binds nothing.
        switch (helper.getItemViewType()) {
            case 1://GAME_VIEW_TYPE:
            {

                com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                        .load(item.icon)
                        .error(R.drawable.ic_game_default)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.iv_game_icon));


                helper.setText(R.id.tv_game_name, item.name);

                // The score arrives as a string. A null or non-numeric value makes the parse
                // throw, which is caught and reported to CrashReporter with the item's toString,
                // and the star bar keeps its previous mark.
                try {
                    StarBar ratingBar = (StarBar) helper.getView(R.id.star_bar_score);
                    ratingBar.setStarMark(Float.parseFloat(item.score));
                } catch (Exception e) {
                    CrashReporter.reportException(new Throwable("search auto game information" + item.toString()));
                }
                // The star layout is made visible whether or not the score parsed.
                helper.setVisible(R.id.game_star_layout, true);

                helper.setText(R.id.tv_game_desc, GameUtils.formatSearchInfo(item));
                DownloadProgressButton downloadButton = helper.getView(R.id.download_progress);
            }
            break;
            case 2://SEARCH_VIEW_TYPE:
            {
                helper.setText(R.id.search_game, item.name);
            }
            break;
        }


    }

}
