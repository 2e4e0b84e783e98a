package com.evrovan.shouyougamecenter.modules.main;

import unnamed.ProgressListener;

/**
 * Update listener that ignores both progress and state changes, so the update check shows nothing
 * on this screen.
 */
class SilentCallback implements ProgressListener {
    final HomeActivity activity;

    SilentCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onStateChanged(int previous, boolean complete) {
    }
}
