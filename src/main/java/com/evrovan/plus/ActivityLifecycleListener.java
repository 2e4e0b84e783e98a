package com.evrovan.plus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by SogouPlus.init: from then on every activity's resume and pause is tracked here,
 * and the public onResume/onPause calls do nothing.
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        SogouPlus.onResumeInternal(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SogouPlus.onPauseInternal(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
