/*
 * RxJava 1 transformer that makes the upstream subscribe on the io scheduler and emit on the
 * Android main thread; call casts its raw argument to Observable before applying both.
 */
package com.evrovan.shouyougamecenter.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class IoMainTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        Observable observable = (Observable) o;
        return applySchedulers(observable);
    }

    public Observable applySchedulers(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
