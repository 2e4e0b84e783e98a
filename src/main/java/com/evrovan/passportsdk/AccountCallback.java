/*
 * Receives an account lookup result; callers in this package pass null when none is found.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.entity.AccountEntity;

public interface AccountCallback {
    public void onResult(AccountEntity account);
}
