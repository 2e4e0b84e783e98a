package com.evrovan.shouyougamecenter.modules.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.SubscriptionActivity;

public class LaunchActivity extends SubscriptionActivity {
    private Handler handler;
    /**
     * The splash stays up for 1500 ms before home is started.
     */
    private final int delayMillis = 1500;
    /**
     * 0x1001 is 4097, the value LaunchHandler checks. Change both together.
     */
    private final int launchMessage = 0x1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_launch);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        scheduleLaunch();
    }

    private void scheduleLaunch() {
        handler = new LaunchHandler(this);
        handler.sendEmptyMessageDelayed(launchMessage, delayMillis);
    }

    final void launchHome() {
        ActivityNavigator.startActivity(this, HomeActivity.class);
        // Finishing means back from home does not return to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages stops a delayed launch from opening home after the splash is
        // destroyed.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
