/*
 * Holds one shared AppPrefs instance, created when this class is first initialized.
 */
package com.evrovan.shouyougamecenter.utils;

class SharedHelperHolder {
    static final AppPrefs sharedHelper = new AppPrefs();
}
