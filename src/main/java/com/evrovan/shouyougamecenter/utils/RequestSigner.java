package com.evrovan.shouyougamecenter.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

/**
 * Holds the subscriptions of requests that are not bound to a screen (login, update check), so
 * they stay referenced until they finish.
 */
public class RequestSigner {
    private static final List<Subscription> subscriptions = new ArrayList<Subscription>();

    public static synchronized void addSubscription(Subscription subscription) {
        removeFinished();
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        subscriptions.add(subscription);
    }

    private static void removeFinished() {
        Iterator<Subscription> it = subscriptions.iterator();
        while (it.hasNext()) {
            if (it.next().isUnsubscribed()) {
                it.remove();
            }
        }
    }
}
