/*
 * Load-more step: the page counter moves first, then loadMoreGames runs, e.g. page 1 becomes 2
 * before the call.
 */
package com.evrovan.shouyougamecenter.modules.home;

class ClassicListPageTask implements Runnable {
    final ClassicListActivity activity;
    ClassicListPageTask(ClassicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ++activity.page;
        activity.loadMoreGames();
    }
}
