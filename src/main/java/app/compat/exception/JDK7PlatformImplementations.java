/*
 * Picks how to attach a suppressed exception from the Android SDK level, which is read once by
 * reflection in a nested holder's static initializer. The level is null when the platform class or
 * field is missing or the value is not positive.
 */
package app.compat.exception;

import kotlin.internal.PlatformImplementations;

public class JDK7PlatformImplementations extends PlatformImplementations {

    public static final class ReflectSdkVersion {
        public static final Integer sdkVersion;

        static {
            Integer result = null;
            Integer sdkValue = null;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    sdkValue = (Integer) value;
                }
            } catch (Throwable e) {
                // SDK version unavailable
            }
            Integer candidate = sdkValue;
            if (candidate != null) {
                if (candidate.intValue() > 0) {
                    result = sdkValue;
                }
            }
            sdkVersion = result;
        }
    }

    @Override
    public final void addSuppressed(final Throwable exception, final Throwable suppressed) {
        Integer version = ReflectSdkVersion.sdkVersion;
        // With a null level or a level of 19 or above, Throwable.addSuppressed is called directly;
        // e.g. 18 delegates to super instead.
        if (version == null || version.intValue() >= 19) {
            exception.addSuppressed(suppressed);
        } else {
            super.addSuppressed(exception, suppressed);
        }
    }
}
