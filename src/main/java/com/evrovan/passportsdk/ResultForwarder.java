/*
 * Passes every account result to the owning PackageCacheManager's callback, reading that field at
 * delivery time.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.entity.AccountEntity;

class ResultForwarder implements AccountCallback {
    final PackageCacheManager owner;

    ResultForwarder(PackageCacheManager manager) {
        this.owner = manager;
    }

    @Override
    public void onResult(AccountEntity accountEntity) {
        this.owner.callback.onResult(accountEntity);
    }
}
