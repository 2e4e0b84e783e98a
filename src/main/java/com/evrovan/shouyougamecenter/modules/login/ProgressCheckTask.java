/*
 * Runs on the UI thread once the retry limit is reached. If the WebView's progress is still below
 * 100, it stops an unfinished load and fails the login, which closes the activity.
 */
package com.evrovan.shouyougamecenter.modules.login;

class ProgressCheckTask implements Runnable{

    final LoginHandler handler;

    ProgressCheckTask(LoginHandler handler) {
        this.handler = handler;
    }

    public void run() {
        if (handler.activity.h5loginWebview.getProgress() < 100) {
            if (!handler.activity.pageFinished) {
                handler.activity.h5loginWebview.stopLoading();
            }
            handler.activity.onLoginFailed();
        }
    }
}
