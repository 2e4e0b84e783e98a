/*
 * Display contract that SearchActivity implements and passes to SearchPresenterImpl. It covers
 * showing or hiding the history and hot-game panels, reading the current keyword, handing over
 * search results and redrawing the list.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;

import java.util.ArrayList;
import java.util.List;

public interface SearchView {
    void showHistory(ArrayList<String> searchHistorys);
    void hideHistory();
    void showHotGames(List<GameBean> games);
    void hideHotGames();
    String getSearchKeyword();
    void notifyAdapter();
    void hideLoading();

    void setSearchResults(List<SearchBean> searchBeans);
}
