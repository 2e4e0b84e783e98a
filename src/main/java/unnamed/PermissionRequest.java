/*
 * Function that ignores its input item and returns the Observable that doRequest yields for the
 * stored permission array.
 */
package unnamed;

class PermissionRequest implements io.reactivex.functions.Function {
    final PermissionRequester rxPermissions;
    final String[] permissions;
    PermissionRequest(PermissionRequester rxPermissions, String[] permissions) {
        this.rxPermissions = rxPermissions;
        this.permissions = permissions;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // The incoming item only triggers the request; its value is never used.
        return requestPermissions(o);
    }

    public io.reactivex.Observable<Permission> requestPermissions(Object o) throws Exception {
        return rxPermissions.doRequest(permissions);
    }
}
