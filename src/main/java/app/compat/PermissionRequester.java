package app.compat;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * Requests runtime permissions after checking that none of them is null or empty.
 */
public final class PermissionRequester extends ContextCompat {
    public interface PermissionRequestCallback {
        void onRequestPermissionsPrepared();
    }

    public static final int nextRequestCode = 0;

    /**
     * requestCode is the request code passed back with the result. Every entry is checked first, so
     * a null or empty permission fails before any callback or request.
     */
    public static void requestPermissionsCompat(int requestCode, final Activity activity, final String[] permissions) {
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(new StringBuilder("Permission request for permissions ").append(
                        Arrays.toString(permissions)).append(" must not contain null or empty values").toString());
            }
        }
        // The activity is told just before the request, and only after validation has passed.
        if (activity instanceof PermissionRequestCallback) {
            ((PermissionRequestCallback) activity).onRequestPermissionsPrepared();
        }
        activity.requestPermissions(permissions, requestCode);
    }

}
