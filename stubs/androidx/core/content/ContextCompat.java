package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for AndroidX core's ContextCompat (an Android archive this build cannot use), with the
 * members the project uses: the protected constructor its subclasses call, and getSystemService.
 */
public class ContextCompat {
    protected ContextCompat() {
    }

    /** The system service of the given class, or null when the context has none. */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
