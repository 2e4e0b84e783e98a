/*
 * Holds the UserManager that getInstance returns, created when this holder class is initialized.
 */
package com.evrovan.shouyougamecenter.manager;

/**
 * {@link UserManager}类的Holder
 */

class UserManagerHolder {
    static UserManager instance = new UserManager();
}
