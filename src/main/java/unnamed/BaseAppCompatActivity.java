/*
 * Base AppCompatActivity that logs its lifecycle under the subclass's simple name and reports
 * resume and pause to SogouPlus. It owns a CompositeSubscription that is created in onCreate,
 * filled through addSubscription and cleared in onDestroy, so Rx work tied to the screen is
 * unsubscribed along with it.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.evrovan.plus.SogouPlus;
import com.evrovan.shouyougamecenter.utils.Logger;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * getClass() runs on the concrete instance, so a subclass logs under its own simple name
     * rather than this base class's name.
     */
    protected final String className = getClass().getSimpleName();
    @NonNull
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(className, "Activity onCreate!");

        // Created here, so addSubscription called before onCreate would hit a null field.
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(className, "Activity onResume!");
        SogouPlus.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SogouPlus.onPause(this);
        Logger.debug(className, "Activity onPause!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
        Logger.debug(className, "Fragment onDestroy!");
    }


    /*=====================================
     * 下面的方法用于CompositeSubscription对象管理
     * =====================================*/
    public final void addSubscription(Subscription s) {
        if (s != null) {
            subscriptions.add(s);
        }
    }

    public final void clearSubscriptions() {
        subscriptions.clear();
    }

}
