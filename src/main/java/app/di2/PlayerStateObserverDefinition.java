package app.di2;

import player.PlayerStateObserver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * DI factory for the PlayerStateObserver (also bound as the view model's StateHolder).
 */
public final class PlayerStateObserverDefinition extends Lambda implements Function2 {
    public static final PlayerStateObserverDefinition INSTANCE = new PlayerStateObserverDefinition();

    /**
     * Arity 2 matches Function2. Koin calls invoke with the scope and the parameters holder.
     */
    public PlayerStateObserverDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // Both arguments are ignored, and every invocation builds a new PlayerStateObserver with
        // no dependencies.
        return new PlayerStateObserver();
    }
}
