/*
 * Each get() returns a new SdkVersionProvider whose sdkInt() reads Build.VERSION.SDK_INT on every
 * call; the single factory lives in InstanceHolder and is created when that holder is first used.
 */
package platform.version;

import android.os.Build;

import app.scope.ScopedProvider;

public final class SdkVersionProviderFactory implements ScopedProvider {

    public static final class InstanceHolder {
        public static final SdkVersionProviderFactory INSTANCE = new SdkVersionProviderFactory();
    }

    @Override
    public final Object get() {
        return new SdkVersionProvider() {
            @Override
            public int sdkInt() {
                return Build.VERSION.SDK_INT;
            }
        };
    }
}
