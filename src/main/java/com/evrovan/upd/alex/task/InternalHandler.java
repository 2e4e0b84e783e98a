/*
 * Runs task callbacks on this handler's thread. Message code 1 carries a result for finish, code 2
 * carries progress values for onProgressUpdate, and other codes are ignored.
 */
package com.evrovan.upd.alex.task;

import android.os.Handler;
import android.os.Message;

class InternalHandler extends Handler {
    @SuppressWarnings({"unchecked"})
    @Override
    public void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                // There is only one result
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
        }
    }
}
