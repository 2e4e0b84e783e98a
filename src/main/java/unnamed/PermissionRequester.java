package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks the user for runtime permissions through a UI-less RxPermissionsFragment added to the
 * activity. request(...) emits one Boolean: true when every permission is granted, false when any
 * is denied. Permissions already granted (or, before API 23, all of them) are not asked again.
 */
public class PermissionRequester {

    static final String TAG = "RxPermissions";
    static final Object TRIGGER = new Object();

    RxPermissionsFragment fragment;

    public PermissionRequester(@NonNull Activity activity) {
        fragment = getFragment(activity);
    }

    private RxPermissionsFragment getFragment(Activity activity) {
        // One retained fragment per activity, found again by its tag.
        FragmentManager fragmentManager = activity.getFragmentManager();
        RxPermissionsFragment found = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return found;
    }

    /**
     * Requests all the permissions at once and emits whether every one of them was granted.
     */
    @SuppressWarnings("unchecked")
    public Observable<Boolean> request(final String... permissions) {
        return Observable.just(TRIGGER).compose(new PermissionTransformer(this, permissions));
    }

    /**
     * For each trigger value, one Permission per requested permission, in the given order.
     */
    @SuppressWarnings("unchecked")
    Observable<Permission> request(final Observable<?> trigger, final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("PermissionRequester.request requires at least one input permission");
        }
        return trigger.flatMap(new PermissionRequest(this, permissions));
    }

    /**
     * Granted and policy-revoked permissions answer at once; the others wait for the user's
     * answer through the fragment, which asks only for those not already being asked.
     */
    @TargetApi(Build.VERSION_CODES.M)
    Observable<Permission> doRequest(final String... permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            fragment.log("Requesting permission " + permission);
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.getSubject(permission);
            if (subject == null) {
                unrequestedPermissions.add(permission);
                subject = PublishSubject.create();
                fragment.putSubject(permission, subject);
            }
            list.add(subject);
        }

        if (!unrequestedPermissions.isEmpty()) {
            fragment.requestPermissionsFromUser(unrequestedPermissions.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    public boolean isGranted(String permission) {
        return !isMarshmallow() || fragment.isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        return isMarshmallow() && fragment.isRevokedByPolicy(permission);
    }

    boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
