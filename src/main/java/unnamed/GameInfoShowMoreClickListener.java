/*
 * Toggles the game description between a 4-line and a 100-line cap, swapping the label text and
 * turning the arrow over 200 ms.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import com.evrovan.shouyougamecenter.R;

class GameInfoShowMoreClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;

    GameInfoShowMoreClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // expanded being true means the text is currently collapsed, so this branch opens it.
        if (fragment.expanded) {
            fragment.expanded = false;
            fragment.infoText.setMaxLines(100);
            fragment.showMoreText.setText(fragment.getString(R.string.game_detail_info_unfold_hide));
            ObjectAnimator.ofFloat(fragment.showMoreArrow, "rotation", new float[]{0, -180}).setDuration(200).start();
        } else {
            fragment.expanded = true;
            fragment.infoText.setMaxLines(4);
            fragment.showMoreText.setText(fragment.getString(R.string.game_detail_info_unfold_text));
            // Collapsing runs from 180 to 0. Since 180 and -180 look the same, the arrow does not
            // jump when the animation starts.
            ObjectAnimator.ofFloat(fragment.showMoreArrow, "rotation", new float[]{180, 0}).setDuration(200).start();
        }
    }
}
