/*
 * Renders recommended games in the item_common_game layout: icon, name, star score, a description
 * from GameUtils.formatSearchInfo, and a download button. The button's state is refreshed from a
 * GameBean built from the item's appId and package name.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;
import com.evrovan.shouyougamecenter.utils.CrashReporter;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.view.StarBar;

import java.util.List;

public class SearchRecommendAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {


    public SearchRecommendAdapter(List<SearchBean> data) {
        super(R.layout.item_common_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        convertRecommend(helper, item);
    }


    protected void convertRecommend(BaseViewHolder helper, SearchBean item) {
        // Registers the download button as a child view, so taps on it reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.download_progress);
        com.bumptech.glide.Glide.with(GameCenterApplication.getContext().getApplicationContext())
                .load(item.icon)
                .into((ImageView) helper.getView(R.id.iv_game_icon));


        // The second icon request targets the same ImageView and adds the default-icon fallback on
        // failure and a cross-fade.
        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(item.icon)
                .error(R.drawable.ic_game_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_game_icon));


        helper.setText(R.id.tv_game_name, item.name);
        // A null or non-numeric score makes the parse throw. The error is reported to
        // CrashReporter with the item's toString, and the star bar keeps its previous mark.
        try {
            StarBar ratingBar = (StarBar) helper.getView(R.id.star_bar_score);
            ratingBar.setStarMark(Float.parseFloat(item.score));
        } catch (Exception e) {
            CrashReporter.reportException(new Throwable("search recommend game information" + item.toString()));
        }

        helper.setVisible(R.id.game_star_layout, true);
        helper.setText(R.id.tv_game_desc, GameUtils.formatSearchInfo(item));

        DownloadProgressButton downloadButton = helper.getView(R.id.download_progress);
        GameBean gameBean = new GameBean();
        // appId arrives as a string and must be a decimal integer; a non-numeric value throws
        // here, before updateState runs.
        gameBean.appId = Integer.parseInt(item.appId);
        gameBean.packageName = item.packageName;
        downloadButton.updateState(gameBean);

    }


}
