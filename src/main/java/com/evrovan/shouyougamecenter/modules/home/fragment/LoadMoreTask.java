/*
 * Pages the rank list forward without a network call: each run widens the shown games list by ten
 * more entries taken from the already fetched allGames and tells the adapter whether more remain.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

class LoadMoreTask implements Runnable {
    final RankGameFragment fragment;
    LoadMoreTask(RankGameFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // The shown list already holds every fetched game, so load-more is ended without changing
        // the page.
        if(fragment.allGames.size() <= fragment.games.size()) {
            fragment.adapter.loadMoreEnd();
        } else {
            fragment.page++;
            fragment.games.clear();
            // Takes the first page*10 games, or all of them once that prefix would reach the end.
            // For example, with 25 games page 2 shows 20 and page 3 shows all 25.
            fragment.games.addAll(fragment.page * 10 < fragment.allGames.size() ? fragment.allGames.subList(0, fragment.page * 10) : fragment.allGames);
            if(fragment.allGames.size() <= fragment.games.size()) {
                fragment.adapter.loadMoreEnd();
            } else {
                fragment.adapter.loadMoreComplete();
            }
            fragment.setGames(fragment.games);
        }
    }
}
