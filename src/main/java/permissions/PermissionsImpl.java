/*
 * request asks the framework through the activity, tagged with REQUEST_CODE. The answer comes back
 * through onRequestPermissionsResult, either from the activity or from PermissionsResultCallback,
 * and each grant result is stored in the shared cache. updatePermissionState skips the request and
 * checks the grant directly through PermissionChecker. Both paths store GRANTED or DENIED, so the
 * cache holds whichever path ran last.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obvator.core.platform.domain.permissions.PermissionState;
import com.obvator.core.platform.domain.permissions.Permissions;
import com.obvator.core.platform.domain.permissions.PermissionsCache;

/**
 * Permissions of one activity: requests go through the activity, results land in the cache.
 */
public final class PermissionsImpl implements Permissions {
    /**
     * PermissionsResultCallback passes this same code, so both result paths look alike to
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 1;

    public final Activity activity;
    public final Context context;
    public final PermissionsCache cache;

    public PermissionsImpl(Activity activity, Context context, PermissionsCache cache) {
        this.activity = activity;
        this.context = context;
        this.cache = cache;
    }

    @Override
    public final void request(String... permissions) {
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public final boolean isGranted(String permission) {
        return PermissionChecker.isPermissionGranted(context, permission);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop stops at the shorter of the two arrays, so mismatched lengths never index out
        // of bounds, and empty arrays store nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // Any result other than PERMISSION_GRANTED is stored as DENIED.
            PermissionState state = grantResults[i] == PackageManager.PERMISSION_GRANTED ? PermissionState.GRANTED : PermissionState.DENIED;
            cache.setPermissionState(permissions[i], state, false);
        }
    }

    @Override
    public final PermissionState updatePermissionState(String permission, boolean distinct) {
        // Reads the live grant state rather than the cache, then writes it back, so the cache is
        // brought up to date and the state is returned.
        PermissionState state = isGranted(permission) ? PermissionState.GRANTED : PermissionState.DENIED;
        cache.setPermissionState(permission, state, distinct);
        return state;
    }
}
