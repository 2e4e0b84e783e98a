/*
 * Adds loading of the hot recommended games to the keyword search contract.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

public interface HotGameCallback extends SearchCallback {

    /**
     * 加载热门推荐
     */
    void loadHotGames(SearchResultCallback callback);


}
