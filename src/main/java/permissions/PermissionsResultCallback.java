/*
 * Turns an activity-result map of permission name to granted flag into the parallel name and
 * grant-result arrays that Permissions.onRequestPermissionsResult takes, under
 * PermissionsImpl.REQUEST_CODE.
 */
package permissions;

import androidx.activity.result.ActivityResultCallback;

import com.obvator.core.platform.domain.permissions.Permissions;

import java.util.Map;

import android.content.pm.PackageManager;

/**
 * Hands the result of a permission request launched through the activity to the activity's
 * Permissions, in the form of the framework's onRequestPermissionsResult.
 */
public final class PermissionsResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final Permissions permissions;

    public PermissionsResultCallback(Permissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        // Both arrays match the map's size and are filled in its iteration order, so name i pairs
        // with result i; an empty map gives empty arrays.
        String[] names = new String[result.size()];
        int[] grantResults = new int[result.size()];
        int i = 0;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            names[i] = entry.getKey();
            // Only Boolean.TRUE maps to PERMISSION_GRANTED, and false or null maps to
            // PERMISSION_DENIED. For example, {CAMERA=true, RECORD_AUDIO=false} gives [GRANTED,
            // DENIED].
            grantResults[i] = Boolean.TRUE.equals(entry.getValue()) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            i++;
        }
        permissions.onRequestPermissionsResult(PermissionsImpl.REQUEST_CODE, names, grantResults);
    }
}
