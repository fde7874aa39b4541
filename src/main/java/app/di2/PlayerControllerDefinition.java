/*
 * Koin definition that constructs nothing itself: it returns whatever object the
 * PlayerStateObserver binding in the Scope supplies.
 */
package app.di2;

import player.PlayerStateObserver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * DI factory for the view model's PlayerController: the PlayerStateObserver singleton.
 */
public final class PlayerControllerDefinition extends Lambda implements Function2 {
    public static final PlayerControllerDefinition INSTANCE = new PlayerControllerDefinition();

    public PlayerControllerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // If no PlayerStateObserver is bound, this lookup throws and the controller cannot be
        // resolved.
        return scope.get(Reflection.getOrCreateKotlinClass(PlayerStateObserver.class), null, null);
    }
}
