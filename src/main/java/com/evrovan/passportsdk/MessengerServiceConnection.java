/*
 * Finishes connecting to the passport service: the binder is wrapped in a Messenger and stored on
 * the owning PassportServiceBinder, which must happen before sendRequest is called. Disconnects
 * are ignored.
 */
package com.evrovan.passportsdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class MessengerServiceConnection implements ServiceConnection {
    final PassportServiceBinder owner;

    MessengerServiceConnection(PassportServiceBinder binder) {
        this.owner = binder;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.owner.serviceMessenger = new Messenger(iBinder);
        this.owner.sendRequest();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // no-op
    }
}
