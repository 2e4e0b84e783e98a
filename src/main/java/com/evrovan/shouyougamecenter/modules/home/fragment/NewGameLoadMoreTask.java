/*
 * Runnable that NewGameFragment.onLoadMoreRequested posts with a 200 ms delay to show the next ten
 * games.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

class NewGameLoadMoreTask implements Runnable {
    final NewGameFragment fragment;

    NewGameLoadMoreTask(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadMoreGames();
    }

}
