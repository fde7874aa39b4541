/*
 * Explicit service intent for a fixed package and messaging service component, built once and
 * shared statically.
 */
package app.messaging;

import android.content.ComponentName;
import android.content.Intent;

public final class MessagingIntents {
    public static final Intent serviceIntent = new Intent().setComponent(new ComponentName("ru.evlatix.services", "ru.evlatix.services.messaging.MessagingService"));
}
