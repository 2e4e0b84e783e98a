/*
 * Contract for a keyword search whose result or failure comes back through a SearchResultCallback.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

public interface SearchCallback {

    /**
     * 按关键字搜索
     */
    void search(String key,SearchResultCallback callback);

}
