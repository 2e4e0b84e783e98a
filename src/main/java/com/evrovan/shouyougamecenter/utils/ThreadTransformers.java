/*
 * Hands out a fresh IoMainTransformer for use with compose.
 */
package com.evrovan.shouyougamecenter.utils;

import rx.Observable;

public class ThreadTransformers {
    public static <T> Observable.Transformer createTransformer() {
        return new IoMainTransformer();
    }
}
