package com.evrovan.passportsdk;

import com.evrovan.passportsdk.entity.AccountEntity;

class ResultForwarderAlt implements AccountCallback {
    final PackageCacheManager owner;

    ResultForwarderAlt(PackageCacheManager manager) {
        this.owner = manager;
    }

    @Override
    public void onResult(AccountEntity accountEntity) {
        // owner.callback is read at call time, so it must be set by then or this throws.
        this.owner.callback.onResult(accountEntity);
    }
}
