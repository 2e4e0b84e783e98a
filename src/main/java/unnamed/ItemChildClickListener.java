/*
 * Handles taps on child views in the guessed-game grid. When a download button is tapped, it
 * passes that row's game to DownloadManager.handleDownloadClick.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final GameDetailFragment fragment;

    ItemChildClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null list, or a position at or past the end of the list, is ignored, as are taps on
        // any other child view id.
        if (fragment.guessList != null && fragment.guessList.size() > position) {
            if (view.getId() == R.id.download_progress) {
                GameBean game = fragment.guessList.get(position);
                DownloadManager.getInstance().handleDownloadClick(game);
            }
        }
    }
}
