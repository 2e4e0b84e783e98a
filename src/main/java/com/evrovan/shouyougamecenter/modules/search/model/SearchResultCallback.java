/*
 * Listener for search and hot-game loads. onSuccess receives a raw list whose element type depends
 * on the request.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import java.util.ArrayList;

public interface SearchResultCallback{

    /**
     * 成功后回调
     */
    void onSuccess(ArrayList data);



    /**
     * 失败后回调
     */
    void onFailure();
}
