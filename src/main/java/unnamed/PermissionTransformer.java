/*
 * Turns an upstream into one Boolean per request: it buffers permissions.length results into a
 * list, then lets PermissionFilter reduce that list. For example, three permissions give one
 * emission only after all three results arrive.
 */
package unnamed;

class PermissionTransformer implements io.reactivex.ObservableTransformer {
    final PermissionRequester source;
    final String[] permissions;
    PermissionTransformer(PermissionRequester source, String[] permissions) {
        this.source = source;
        this.permissions = permissions;
    }

    @Override
    public io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        return source.request(upstream, permissions)
                .buffer(permissions.length) // Wait until all permissions are granted or denied.
                .flatMap(new PermissionFilter(this));
    }
}
