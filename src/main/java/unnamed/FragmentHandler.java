/*
 * Handler that asks GameDetailFragment to refresh its adapter on message what 1 and ignores other
 * codes. It is bound to the Looper of the thread that constructs it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final GameDetailFragment fragment;

    FragmentHandler(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            fragment.refreshAdapter();
        }
    }
}
