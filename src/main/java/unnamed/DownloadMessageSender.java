/*
 * Forwards download callbacks to GameDetailFragment. Status changes and progress updates both
 * become a message with what 1 and the DownloadItem as obj, posted to the fragment's handler so
 * they are processed on that handler's looper thread in arrival order.
 */
package unnamed;

import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class DownloadMessageSender implements DownloadStatusListener {
    final GameDetailFragment owner;
    DownloadMessageSender(GameDetailFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onTaskStatusChanged(DownloadItem item, DownloadStatus newStatus) {
        Message message = owner.handler.obtainMessage();
        message.what = 1;
        message.obj = item;
        owner.handler.sendMessage(message);
    }
    @Override
    public void onTaskUpdated(DownloadItem item) {
        Message message = owner.handler.obtainMessage();
        message.what = 1;
        message.obj = item;
        owner.handler.sendMessage(message);
    }
}
