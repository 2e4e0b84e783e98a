/*
 * Answers each cross-process message with the current account. The account is read from
 * UserInfoManager using the owning service's context and sent back through the caller's replyTo
 * Messenger, so PassportService.onCreate must have set that context first.
 */
package com.evrovan.passportsdk.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evrovan.passportsdk.UserInfoManager;
import com.evrovan.passportsdk.entity.AccountEntity;

/**
 * 把当前账户信息回复给跨进程的调用方
 */
class UserInfoHandler extends Handler {
    final PassportService service;

    UserInfoHandler(PassportService service) {
        super();
        this.service = service;
    }

    // 实现handleMessage()方法，用来监听来自客户端的调用
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 获得账户信息
        AccountEntity entity = UserInfoManager.getInstance(service.context).getAccount();
        Message msg = Message.obtain();
        // A reply is sent either way: with the account under "userinfo" and what = 1 when a user
        // id is present, otherwise empty with what = 0.
        if (entity != null && !TextUtils.isEmpty(entity.getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("userinfo", entity);
            msg.setData(bundle);
            msg.what = 1;
        }
        // 把回复的结果发送出去
        try {
            message.replyTo.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
