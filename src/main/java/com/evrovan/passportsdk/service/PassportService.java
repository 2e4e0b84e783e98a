/*
 * Bound Android service that hands other processes a Messenger; each message they send is answered
 * by UserInfoHandler with the current account.
 */
package com.evrovan.passportsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

/**
 * 实现跨进程调用Service
 */
public class PassportService extends Service {
    Context context;

    private Messenger messenger = new Messenger(new UserInfoHandler(PassportService.this));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

}
