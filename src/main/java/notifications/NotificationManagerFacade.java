package notifications;

import android.content.Context;

/**
 * The system notification manager of the platform API. No caller uses a member of it yet.
 */
public final class NotificationManagerFacade {
    /**
     * Only stored; no member here reads it.
     */
    public final Context context;

    public NotificationManagerFacade(Context context) {
        this.context = context;
    }
}
