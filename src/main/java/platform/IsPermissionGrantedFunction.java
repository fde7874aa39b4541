/*
 * Binds a Context into a one-argument Kotlin function. invoke casts its argument to a permission
 * String, passes it with the stored receiver to PermissionChecker.isPermissionGranted, and boxes
 * the boolean result.
 */
package platform;

import kotlin.jvm.internal.FunctionReferenceImpl;

import android.content.Context;

import permissions.PermissionChecker;

import kotlin.jvm.functions.Function1;

public final class IsPermissionGrantedFunction extends FunctionReferenceImpl implements Function1 {
    public IsPermissionGrantedFunction(Context context) {
        super(1, context, PermissionChecker.class, "isPermissionGranted", "isPermissionGranted(Landroid/content/Context;Ljava/lang/String;)Z", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(PermissionChecker.isPermissionGranted((Context) this.receiver, (String) obj));
    }
}
