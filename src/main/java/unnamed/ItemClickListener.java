/*
 * Opens the detail screen for the tapped guessed game using the fragment's attached Context, then
 * logs an analytics event code.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GameDetailFragment fragment;

    ItemClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside guessList, or a null list, do nothing, so no navigation happens and no
        // event is logged.
        if (fragment.guessList != null && fragment.guessList.size() > position) {
            GameBean game = fragment.guessList.get(position);
            // 跳转到游戏详情页
            ActivityNavigator.startGameDetailActivity(fragment.context, game);
            // 统计
            Analytics.logEventCode(3092);
        }
    }
}
