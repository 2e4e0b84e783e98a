/*
 * Runs after layout and shows the description's show-more control only when the text needs more
 * than four lines; otherwise it removes the control from the layout.
 */
package unnamed;

import android.view.View;

class HeightCheckRunnable implements Runnable {
    final GameDetailFragment fragment;

    HeightCheckRunnable(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.infoText.getLineCount() > 4) {
            fragment.showMoreLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.showMoreLayout.setVisibility(View.GONE);
        }
    }
}
