/*
 * Sets the toast text, fades the toast in, and queues message 1 so that ActivityHandler fades it
 * out 3000 ms later.
 */
package com.evrovan.passportsdk.activity;

class TextUpdater implements Runnable {

    final BaseActivity activity;

    final String text;

    TextUpdater(BaseActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.toastText.setText(text);
        activity.fadeInToast();
        activity.handler.sendEmptyMessageDelayed(1, 3000L);
    }
}
