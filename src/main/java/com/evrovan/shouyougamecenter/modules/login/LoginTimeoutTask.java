/*
 * Once-per-second watchdog started by LoginWebViewClient. While the page has not finished it
 * reschedules itself, up to 10 times. At the limit it sends message 0, so LoginHandler checks the
 * WebView's progress.
 */
package com.evrovan.shouyougamecenter.modules.login;

class LoginTimeoutTask implements Runnable{

    final ThirdLoginActivity activity;

    LoginTimeoutTask(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.retryCount < 10 && !activity.pageFinished) {
            activity.retryCount++;
            activity.handler.postDelayed(new LoginTimeoutTask(activity), 1000L);
        } else if (activity.retryCount >= 10) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
