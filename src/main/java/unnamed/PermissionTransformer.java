package unnamed;

/**
 * Turns each upstream trigger into one combined result for all given permissions, batched by the
 * permission count.
 */
class PermissionTransformer implements io.reactivex.h {
    final PermissionRequester source;
    final String[] permissions;
    PermissionTransformer(PermissionRequester source, String[] permissions) {
        this.source = source;
        this.permissions = permissions;
    }

    @Override
    public io.reactivex.g a(io.reactivex.f upstream) {
        return source.request(upstream, permissions)
                .a(permissions.length) // Wait until all permissions are granted or denied.
                .a(new PermissionFilter(this));
    }
}
