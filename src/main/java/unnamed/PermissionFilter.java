/*
 * Reduces a buffered list of permission results to one Boolean. An empty list emits nothing and
 * simply completes. Any denied entry emits false, and only an all-granted list emits true, so
 * results [granted, denied] give false.
 */
package unnamed;

import java.util.List;

class PermissionFilter implements io.reactivex.functions.Function {
    final PermissionTransformer transformer;
    PermissionFilter(PermissionTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // The unchecked cast assumes the upstream delivers List<Permission>, which buffer in
        // PermissionTransformer produces.
        return checkAll((List<Permission>)o);
    }
    public io.reactivex.ObservableSource<Boolean> checkAll(List<Permission> permissions) throws Exception {

        if (permissions.isEmpty()) {
            return io.reactivex.Observable.empty();
        }
        // Return true if all permissions are granted.
        for (Permission p : permissions) {
            if (!p.granted) {
                return io.reactivex.Observable.just(false);
            }
        }
        return io.reactivex.Observable.just(true);
    }
}
