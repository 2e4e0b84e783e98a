package com.evrovan.shouyougamecenter.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the subscriptions of requests that are not bound to a screen (login, update check), so
 * they stay referenced until they finish.
 */
public class RequestSigner {
    private static CompositeSubscription subscriptions = new CompositeSubscription();
    private static final List<Subscription> tracked = new ArrayList<Subscription>();

    public static synchronized void addSubscription(Subscription subscription) {
        removeFinished();
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        subscriptions.add(subscription);
        tracked.add(subscription);
    }

    private static void removeFinished() {
        Iterator<Subscription> it = tracked.iterator();
        while (it.hasNext()) {
            Subscription s = it.next();
            if (s.isUnsubscribed()) {
                it.remove();
                subscriptions.remove(s);
            }
        }
    }
}
