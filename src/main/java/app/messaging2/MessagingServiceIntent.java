package app.messaging2;

import android.content.Intent;

import app.binder.ConnectionStateHolder;

public final class MessagingServiceIntent {

    /**
     * Explicit component intent aimed at one package and service class.
     */
    public static final Intent serviceIntent = ConnectionStateHolder.ComponentIntents.create(
        "ru.evlatix.services",
        "ru.evlatix.services.local.messaging.LocalMessagingService"
    );
}
