/*
 * Abstract base support Fragment that keeps the attached Context and logs its lifecycle under the
 * subclass's simple name. On resume and pause it reports that name to Analytics. It owns a
 * CompositeSubscription that is created in onCreate and cleared in onDestroy. When its view is
 * destroyed, it uses reflection to set the Fragment's private mChildFragmentManager field to null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.shouyougamecenter.utils.Logger;

import java.lang.reflect.Field;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    public Context context;
    protected final String className = getClass().getSimpleName();
    public View rootView;
    @NonNull
    private CompositeSubscription subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in a public field for subclasses and helper listeners such as ItemClickListener; it
        // stays null until the fragment is attached.
        this.context = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info(className, "---->onCreateView");
        // Only logs. The base Fragment implementation returns no view, so a subclass that shows UI
        // must override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // logEventName here and logEventNameEnd in onPause are paired by the same className.
        Analytics.logEventName(className);
        Logger.info(className, "---->onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.logEventNameEnd(className);
        Logger.info(className, "---->onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反射清除childfragmentManager
        try {
            // Looked up on Fragment.class itself, because getDeclaredField on a subclass type does
            // not see fields declared in its superclasses.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // A missing or inaccessible field becomes an unchecked RuntimeException, so
            // onDestroyView throws instead of continuing.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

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
        // Null is ignored. Calls made before onCreate fail, because subscriptions is still unset.
        if (s != null) {
            subscriptions.add(s);
        }
    }

    public final void clearSubscriptions() {
        subscriptions.clear();
    }

}
