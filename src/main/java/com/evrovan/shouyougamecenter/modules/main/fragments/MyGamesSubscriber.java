/*
 * Receives the user's game list from an RxJava stream and passes its page list to the fragment for
 * display as icons.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.bean.MyGameBeanList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class MyGamesSubscriber implements Action1 {
    final TabMeFragment fragment;

    MyGamesSubscriber(TabMeFragment f) {
        fragment = f;
    }

    @Override
    public void call(Object o) {
        handleMyGamesResponse((ApiResponse<MyGameBeanList>) o);
    }

    /**
     * Only pageList is used. A null payload or a null pageList leaves the icons as they were.
     */
    public void handleMyGamesResponse(ApiResponse<MyGameBeanList> response) {
        MyGameBeanList games = response.getData();
        if (games != null && games.pageList != null) {
            fragment.showGameIcons(games.pageList);
        }
    }
}
