/*
 * Counts down on a TextView used as a resend button. Each tick disables it, applies the waiting
 * background and text colours and shows the seconds left. On finish it is re-enabled with the
 * retry label and its active colours. Callers build it with the view and timings, then call
 * start().
 */
package com.evrovan.shouyougamecenter.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;

public class CountDownButtonTimer extends CountDownTimer{

    private TextView targetView;

    public CountDownButtonTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.targetView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        targetView.setClickable(false);
        targetView.setBackgroundResource(R.color.color_e5e5e5);
        targetView.setTextColor(GameCenterApplication.getContext().getApplicationContext().getResources().getColorStateList(R.color.color_666));
        // Integer division truncates, so 4,999 ms left shows 4.
        targetView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        targetView.setText("重新获取验证码");
        targetView.setClickable(true);
        targetView.setBackgroundResource(R.color.color_ff6a00);
        targetView.setTextColor(GameCenterApplication.getContext().getApplicationContext().getResources().getColorStateList(R.color.color_white));


    }

}
