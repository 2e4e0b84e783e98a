/*
 * Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), which is not served
 * here: the pending result of an authorization. getResult blocks until the authorization page
 * ends, so it is called off the main thread.
 */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class XiaomiOAuthFuture<V> {

    private final CountDownLatch done = new CountDownLatch(1);
    private V result;
    private boolean canceled;
    private IOException failure;

    public V getResult() throws OperationCanceledException, IOException, XMAuthericationException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("getResult must not be called on the main thread");
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            throw new OperationCanceledException(e.getMessage());
        }
        if (canceled) {
            throw new OperationCanceledException();
        }
        if (failure != null) {
            throw failure;
        }
        return result;
    }

    void set(V value) {
        if (done.getCount() > 0) {
            result = value;
            done.countDown();
        }
    }

    void cancel() {
        if (done.getCount() > 0) {
            canceled = true;
            done.countDown();
        }
    }

    void fail(IOException e) {
        if (done.getCount() > 0) {
            failure = e;
            done.countDown();
        }
    }
}
