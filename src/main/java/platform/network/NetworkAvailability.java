package platform.network;

import android.content.Context;

/**
 * Network availability of the platform API. No caller uses a member of it yet.
 */
public final class NetworkAvailability {
    public final Context context;

    public NetworkAvailability(Context context) {
        this.context = context;
    }
}
