/*
 * Holds one permission name for the welcome screen's checks.
 */
package unnamed;

/** A runtime permission the welcome screen checks. */
public final class PermissionItem {
    public final String permission;

    public PermissionItem(String permission) {
        this.permission = permission;
    }
}
