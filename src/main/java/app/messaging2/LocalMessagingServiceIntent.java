/*
 * Bind intent aimed at the local messaging service component, built once at class load and shared
 * by every caller.
 */
package app.messaging2;

import android.content.Intent;

import app.binder.ComponentIntents;

public final class LocalMessagingServiceIntent {

    public static final Intent serviceIntent = ComponentIntents.createBindIntent(
        "ru.evlatix.services",
        "ru.evlatix.services.local.messaging.LocalMessagingService"
    );
}
