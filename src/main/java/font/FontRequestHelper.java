/*
 * Holds a shared LOCK object and the callback type through which font results reach the main
 * thread.
 */
package font;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.util.WeakHashMap;

public final class FontRequestHelper
{
    public static final Object LOCK;

    static {
        new ThreadLocal<Object>();
        new WeakHashMap<Object, Object>(0);
        LOCK = new Object();
    }

    public abstract static class ResultCallback
    {
        /**
         * Both notify methods create a Handler on the main Looper and post to it, so delivery
         * happens on the main thread whichever thread calls them.
         */
        public final void notifyFailure() {
            new Handler(Looper.getMainLooper()).post(new CallbackNullCheckRunnable(this));
        }

        public final void notifySuccess(final Typeface typeface) {
            new Handler(Looper.getMainLooper()).post(new TypefaceCallbackRunnable(this, typeface));
        }

        public abstract void onTypefaceLoaded(final Typeface typeface);
    }
}
