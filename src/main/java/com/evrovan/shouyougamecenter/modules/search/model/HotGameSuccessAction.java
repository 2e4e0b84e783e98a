/*
 * Rx success handler for the hot-games request. It replaces the model's shared game list with the
 * response's games and passes that same list instance to the callback.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import com.evrovan.shouyougamecenter.bean.GameBeanList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class HotGameSuccessAction implements  Action1<ApiResponse<GameBeanList>> {

    final SearchModelImpl model;
    final SearchResultCallback callback;

    HotGameSuccessAction(SearchModelImpl model,SearchResultCallback success){
        this.model = model;
        this.callback = success;
    }

    @Override
    public void call(ApiResponse<GameBeanList> gameBeanListApiResponse) {
        handleGameList(gameBeanListApiResponse);
    }

    public void handleGameList(ApiResponse<GameBeanList> gameBeanListApiResponse){
        GameBeanList gameBeanList = gameBeanListApiResponse.getData();
        // A missing body or game list does nothing, so the callback gets neither onSuccess nor
        // onFailure.
        if (gameBeanList != null && gameBeanList.gameList != null) {
            model.gameList.clear();
            model.gameList.addAll(gameBeanList.gameList);
            callback.onSuccess(model.gameList);
        } 
    }

}
