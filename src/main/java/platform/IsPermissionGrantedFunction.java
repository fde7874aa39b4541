package platform;

import a3.j;

import android.content.Context;

import permissions.PermissionChecker;

import z2.l_2;

/**
 * Function object that wraps PermissionChecker.isPermissionGranted with the context bound in, so
 * callers pass only the permission name.
 */
public final class IsPermissionGrantedFunction extends j implements l_2 {
    public IsPermissionGrantedFunction(Context context) {
        super(1, context, PermissionChecker.class, "isPermissionGranted", "isPermissionGranted(Landroid/content/Context;Ljava/lang/String;)Z", 1);
    }

    @Override
    public final Object i(Object obj) {
        // The bound receiver is read back as a Context and the single argument is treated as the
        // permission string.
        return Boolean.valueOf(PermissionChecker.isPermissionGranted((Context) this.j_2, (String) obj));
    }
}
