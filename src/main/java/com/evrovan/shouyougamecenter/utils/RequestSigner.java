package com.evrovan.shouyougamecenter.utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the subscriptions of requests that are not bound to a screen (login, update check), so
 * they stay referenced until they finish.
 */
public class RequestSigner {
    private static CompositeSubscription subscriptions = new CompositeSubscription();

    public static synchronized void addSubscription(Subscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        subscriptions.add(subscription);
    }
}
