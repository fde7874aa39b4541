/*
 * Builds nothing: it returns the instance the Koin scope already holds for RecentAppIntentHandler,
 * so both registrations share that object.
 */
package app.di2;

import intent.RecentAppIntentHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * DI factory for the music intent handler: the recent-apps intent handler's singleton.
 */
public final class MusicIntentHandlerDefinition extends Lambda implements Function2 {
    public static final MusicIntentHandlerDefinition INSTANCE = new MusicIntentHandlerDefinition();

    public MusicIntentHandlerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The result goes out uncast as Object, so any type mismatch surfaces only where the
        // caller casts it.
        return scope.get(Reflection.getOrCreateKotlinClass(RecentAppIntentHandler.class), null, null);
    }
}
