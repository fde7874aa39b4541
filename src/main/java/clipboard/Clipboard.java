package clipboard;

import android.content.Context;

/**
 * Clipboard access of the platform API. No caller uses a member of it yet.
 */
public final class Clipboard {
    public final Context context;

    /**
     * Holds the context as given; it does not switch to the application context.
     */
    public Clipboard(Context context) {
        this.context = context;
    }
}
