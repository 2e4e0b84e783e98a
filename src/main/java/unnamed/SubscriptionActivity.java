/*
 * Base FragmentActivity that logs its lifecycle, passes itself to ActivityTracker on resume, and
 * reports resume and pause to SogouPlus and Analytics. It owns a CompositeSubscription that is
 * created in onCreate and cleared in onDestroy. On each pause it checks three permissions. Only
 * when all three are granted does it request them and hand the result to PermissionCallback.
 */
package unnamed;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.evrovan.plus.SogouPlus;
import com.evrovan.shouyougamecenter.manager.ActivityTracker;
import com.evrovan.shouyougamecenter.utils.Logger;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionActivity extends FragmentActivity {
    /**
     * Public and taken from the runtime class, so PermissionCallback's logEventNameEnd uses the
     * same subclass name that onResume passed to logEventName.
     */
    public final String className = getClass().getSimpleName();
    @NonNull
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(className, "Activity onCreate!");
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(className, "Activity onResume!");
        // Runs on each resume, so every subclass instance passes itself to ActivityTracker
        // whenever it comes to the front.
        ActivityTracker.getInstance().setActivity(this);
        SogouPlus.onResume(this);
        Analytics.startPage(this);
        Analytics.logEventName(className);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(className, "Activity onPause!");
        SogouPlus.onPause(this);
        Analytics.endPage(this);
        // Asks nothing on a pause: only with every permission granted does PermissionCallback get
        // the result, and end the page. HomeActivity asks for them when the app starts.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionRequester requester = new PermissionRequester(this);
        for (String permission : permissions) {
            // The first missing permission returns early, so nothing is requested or subscribed.
            if (!requester.isGranted(permission)) {
                return;
            }
        }
        // The returned subscription is not kept, so clearSubscriptions does not cancel it.
        requester.request(permissions).subscribe(new PermissionCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
        Logger.debug(className, "Activity onDestroy!");
    }


    /*=====================================
    * 下面的方法用于CompositeSubscription对象管理
    * =====================================*/
    public final void addSubscription(Subscription s) {
        if (s != null) {
            subscriptions.add(s);
        }
    }

    /**
     * CompositeSubscription.clear unsubscribes everything added so far and leaves the composite
     * usable for later adds.
     */
    public final void clearSubscriptions() {
        subscriptions.clear();
    }
}
