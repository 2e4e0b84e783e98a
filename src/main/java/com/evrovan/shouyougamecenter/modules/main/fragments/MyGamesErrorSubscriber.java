/*
 * Receives a Throwable from the my-games load and passes it to a handler that makes no change to
 * the fragment.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import rx.functions.Action1;

class MyGamesErrorSubscriber implements Action1 {

    final TabMeFragment fragment;

    MyGamesErrorSubscriber(TabMeFragment f) {
        fragment = f;
    }

    @Override
    public void call(Object o) {
        handleMyGamesError((Throwable) o);
    }

    public void handleMyGamesError(Throwable throwable) {

    }
}
