package bluetooth;

import android.content.Context;

/**
 * Bluetooth access of the platform API. No caller uses a member of it yet.
 */
public final class Bluetooth {
    public final Context context;

    /**
     * Holds the context as given; it does not switch to the application context.
     */
    public Bluetooth(Context context) {
        this.context = context;
    }
}
