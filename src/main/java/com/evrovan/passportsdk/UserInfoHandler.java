/*
 * Turns a received message into an AccountEntity for the owner; anything other than what 1 with
 * data yields null, and the owner is called either way.
 */
package com.evrovan.passportsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrovan.passportsdk.entity.AccountEntity;

class UserInfoHandler extends Handler {
    final PassportServiceBinder owner;

    UserInfoHandler(PassportServiceBinder binder) {
        this.owner = binder;
    }

    @Override
    public void handleMessage(Message message) {
        AccountEntity entity = null;
        if (message.what == 1) {
            Bundle data = message.getData();
            if (data != null) {
                // Setting the class loader lets the Bundle resolve AccountEntity when
                // unparcelling.
                data.setClassLoader(Thread.currentThread().getContextClassLoader());
                entity = (AccountEntity) data.getParcelable("userinfo");
            }
        }
        this.owner.onAccountResult(entity);
    }
}
