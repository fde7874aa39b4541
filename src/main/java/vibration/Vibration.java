package vibration;

import android.content.Context;

/**
 * Vibration of the platform API. No caller uses a member of it yet.
 */
public final class Vibration {
    /**
     * The context is stored exactly as passed; the constructor does not check it for null.
     */
    public final Context context;

    public Vibration(Context context) {
        this.context = context;
    }
}
