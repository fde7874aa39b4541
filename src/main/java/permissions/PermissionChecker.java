/*
 * Asks Context.checkSelfPermission about one permission; only PERMISSION_GRANTED gives true, and
 * any other result gives false.
 */
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
