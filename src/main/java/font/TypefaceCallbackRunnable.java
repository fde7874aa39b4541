/*
 * Delivers a loaded Typeface: run() calls onTypefaceLoaded with the stored typeface, and
 * notifySuccess posts it to the main Looper.
 */
package font;

import android.graphics.Typeface;

public final class TypefaceCallbackRunnable implements Runnable
{
    public final FontRequestHelper.ResultCallback callback;
    public final Typeface typeface;
    
    public TypefaceCallbackRunnable(final FontRequestHelper.ResultCallback callback, final Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }
    
    @Override
    public void run() {
        this.callback.onTypefaceLoaded(this.typeface);
    }
}
