/*
 * Asks other apps' passport services for an account, one package at a time in list order, and
 * stops at the first reply that carries a package name. start binds the package at index 0, so the
 * list must not be empty. All binds share one connection and one reply messenger. sendRequest
 * posts request code 0x01 with replyMessenger as the return address. onAccountResult unbinds, then
 * either hands the entity to callback or advances index to the next package.
 */
package com.evrovan.passportsdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evrovan.passportsdk.entity.AccountEntity;

import java.util.List;

public class PassportServiceBinder {
    private Context context;
    private List<String> packageNames;
    private int index;
    private AccountCallback callback;

    public PassportServiceBinder(Context context, List<String> packageNames) {
        this.context = context;
        this.packageNames = packageNames;
        index = 0;
    }

    void onAccountResult(AccountEntity entity) {
        context.unbindService(connection);
        // With packages A and B: A yields null, so index becomes 1 and B is bound. If B also
        // yields null, index 2 equals the size and callback gets null.
        if (entity == null || TextUtils.isEmpty(entity.getPackageName())) {
            index++;
            if (index < packageNames.size()) {
                bindService(packageNames.get(index));
            } else {
                if (callback != null) {
                    callback.onResult(null);
                }

            }
        } else {
            if (callback != null) {
                callback.onResult(entity);
            }
        }
    }

    private ServiceConnection connection = new MessengerServiceConnection(this);

    private Messenger replyMessenger = new Messenger(new UserInfoHandler(this));

    /**
     * Must hold the bound service's messenger before sendRequest runs.
     */
    Messenger serviceMessenger;

    final void sendRequest() {
        Message message = Message.obtain(null, 0x01);
        message.replyTo = replyMessenger;
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A send failure counts as no account and moves on to the next package.
            onAccountResult(null);
        }

    }


    private void bindService(String packageName) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.evrovan.passport.service.aidl");
        serviceIntent.setPackage(packageName);
        boolean bind = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        // A refused bind is handled the same way as an empty reply.
        if (!bind) {
            onAccountResult(null);
        }
    }

    public void start(AccountCallback callback) {
        this.callback = callback;
        bindService(packageNames.get(index));
    }

}
