/*
 * Rx error handler for the hot-games request: it calls the callback's onFailure and ignores both
 * the throwable and the model.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import rx.functions.Action1;

class HotGameFailAction implements Action1<Throwable> {

    final SearchModelImpl model;
    final SearchResultCallback callback;

    HotGameFailAction(SearchModelImpl model,SearchResultCallback callback){
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable){
        callback.onFailure();
    }
}
