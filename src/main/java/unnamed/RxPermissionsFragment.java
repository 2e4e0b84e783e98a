/*
 * Retained, headless fragment that asks the system for runtime permissions and routes each answer
 * to a per-permission PublishSubject. A caller registers a subject with putSubject and then calls
 * requestPermissionsFromUser. onRequestPermissionsResult filters on request code 42, gathers the
 * rationale flags and calls dispatchPermissionResults. That method emits one Permission on each
 * matching subject, completes it and removes it from the map. Retaining the instance keeps the
 * subjects map alive across configuration changes, so answers that arrive after rotation still
 * find their subjects.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private boolean logging;
    /**
     * Pending requests keyed by permission name; an entry lives only until its result is
     * dispatched.
     */
    private Map<String, PublishSubject<Permission>> subjects;

    public RxPermissionsFragment() {
        subjects = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissionsFromUser(@NonNull String[] permissions) {
        // The fixed code 42 is the one onRequestPermissionsResult accepts; results carrying other
        // codes are ignored.
        requestPermissions(permissions, 42);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 42) return;

        final boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            // Rationale flags are read right after the user answers, so they reflect the state
            // after that answer.
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        dispatchPermissionResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    void dispatchPermissionResults(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        for (int n = 0, size = permissions.length; n < size; n++) {
            log("onRequestPermissionsResult  " + permissions[n]);
            // Find the corresponding subject
            PublishSubject<Permission> subject = subjects.get(permissions[n]);
            // The loop stops at the first permission with no registered subject, so later
            // permissions in the same result are not dispatched.
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            // The subject is removed before emitting, so a later request for the same permission
            // must register a new subject.
            subjects.remove(permissions[n]);
            boolean granted = grantResults[n] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[n], granted, shouldShowRequestPermissionRationale[n]));
            subject.onComplete();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        // Requires the fragment to be attached, since getActivity supplies the permission check.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevokedByPolicy(String permission) {
        return getActivity().getPackageManager()
                .isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public PublishSubject<Permission> getSubject(@NonNull String permission) {
        return subjects.get(permission);
    }

    public boolean containsRequest(@NonNull String permission) {
        return subjects.containsKey(permission);
    }

    public PublishSubject<Permission> putSubject(@NonNull String permission,
                                                @NonNull PublishSubject<Permission> subject) {
        // Returns the subject previously registered for this permission, or null if none was.
        return subjects.put(permission, subject);
    }

    void log(String message) {
        // Debug output is written only when logging is true.
        if (logging) {
            Log.d("RxPermissions", message);
        }
    }
}
