/*
 * Immutable value object for one permission's result: its name, whether it was granted, and
 * whether the rationale should be shown. equals and hashCode compare all three fields, so two
 * results for the same permission differ if either flag differs.
 */
package unnamed;

public class Permission {

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale)
            return false;
        // name is dereferenced without a null check, so a Permission with a null name throws
        // NullPointerException in equals and hashCode.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: for name hash h, granted true and rationale false,
        // the result is (31h + 1) * 31 + 0 = 961h + 31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
