/*
 * Binds rows of games that have updates: icon, name, version change, size, update notes, and a
 * download button whose state depends on the download task and the new version code. The update
 * notes collapse to one line with an expand/collapse toggle. MeasureWidthRunnable settles the
 * toggle's visibility after layout, and clicks flip the toggle through ShowMoreClickListener and
 * setDetailExpanded. The expanded flag lives on each UpdateGameBean, so it survives holder reuse.
 */
package unnamed;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.UpdateGameBean;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;

import java.util.List;

public class UpdateGameAdapter extends BaseQuickAdapter<UpdateGameBean, BaseViewHolder> {
    /**
     * Also used as the log tag by MeasureWidthRunnable.
     */
    static final String TAG = UpdateGameAdapter.class.getSimpleName();

    public UpdateGameAdapter(List data) {
        super(R.layout.item_game_update, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpdateGameBean item) {
        bindUpdateItem(helper, item);
    }


    protected void bindUpdateItem(BaseViewHolder helper, UpdateGameBean item) {
        // Registers these child views with BaseQuickAdapter's child-click callback, so clicks on
        // the download button and the row reach the adapter's child click listener.
        helper.addOnClickListener(R.id.download_progress)
                .addOnClickListener(R.id.item_common_game);
        com.bumptech.glide.Glide.with(GameCenterApplication.getInstance().getApplicationContext())
                .load(item.icon).error(R.drawable.ic_game_default)
                .crossFade().into((ImageView) helper.getView(R.id.iv_game_icon));
        helper.setText(R.id.tv_game_name, item.name);
        // Shows "old → new" when the old version name is known, and only the new version name
        // otherwise.
        String version = TextUtils.isEmpty(item.oldVersionName)
                ? item.versionName : item.oldVersionName + " → " + item.versionName;
        helper.setText(R.id.tv_game_desc, version);
        String gameSize = GameUtils.formatSize(item.size);
        helper.setText(R.id.tv_gift_des, gameSize);
        helper.setVisible(R.id.tv_gift_des, true);
        helper.setText(R.id.game_desc_info, item.updateInfo);
        bindDescriptionToggle(helper, item);
        // A new listener is attached on each bind so that it holds this row's bean.
        helper.getView(R.id.detail_show_more).setOnClickListener(new ShowMoreClickListener(this, helper, item));
        DownloadProgressButton progressButton = (DownloadProgressButton) helper.getView(R.id.download_progress);
        DownloadItem downloadItem = DownloadManager.getInstance().getTaskById(item.appId);
        // The task may be null when none exists; the button decides its state from the task and
        // the update's version code.
        progressButton.updateStateWithVersion(downloadItem, item.versionCode);
    }

    /**
     * Measures the full notes in pixels with the view's own paint. It then posts the comparison so
     * that it runs after layout, when the view's measured width is valid.
     */
    private void bindDescriptionToggle(BaseViewHolder helper, UpdateGameBean item) {
        LinearLayout detailShow = (LinearLayout) helper.getView(R.id.detail_show_more);
        TextView detail = (TextView) helper.getView(R.id.game_detail_show);
        TextView detailDesc = (TextView) helper.getView(R.id.game_desc_info);
        float width = detailDesc.getPaint().measureText(item.updateInfo);
        detailDesc.post(new MeasureWidthRunnable(this, detailDesc, width, item, detail, helper, detailShow));
    }

    /**
     * Applies an expanded or collapsed look without touching the bean's flag. Expanded means
     * unlimited lines, the collapse label and the show rotation. Collapsed means one line, the
     * expand label and the hide rotation. Fill-after leaves the arrow in its end pose.
     */
    void setDetailExpanded(BaseViewHolder helper, boolean show) {
        if (show) {
            ((TextView) (helper.getView(R.id.game_desc_info))).setMaxLines(Integer.MAX_VALUE);
            ((TextView) (helper.getView(R.id.game_detail_show))).setText("收起");
            Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_detail_show);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            rotate.setFillAfter(true);
            helper.getView(R.id.show_more_image_down).startAnimation(rotate);
        } else {
            ((TextView) (helper.getView(R.id.game_desc_info))).setMaxLines(1);
            ((TextView) (helper.getView(R.id.game_detail_show))).setText("展开");
            Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_detail_hide);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            rotate.setFillAfter(true);
            helper.getView(R.id.show_more_image_down).startAnimation(rotate);
        }
    }
}
