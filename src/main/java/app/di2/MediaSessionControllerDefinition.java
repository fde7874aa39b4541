/*
 * Resolves the ProviderHolder from the Koin scope and wraps it in a new MediaSessionController.
 */
package app.di2;

import app.appstate.ProviderHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mediasession.MediaSessionController;
import org.koin.core.scope.Scope;

/**
 * DI factory for the MediaSessionController that answers the TV's app-state requests.
 */
public final class MediaSessionControllerDefinition extends Lambda implements Function2 {
    public static final MediaSessionControllerDefinition INSTANCE = new MediaSessionControllerDefinition();

    public MediaSessionControllerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // An unqualified lookup, so Koin throws when no ProviderHolder is registered; each call of
        // the lambda builds a fresh controller.
        ProviderHolder providerHolder = (ProviderHolder) scope.get(Reflection.getOrCreateKotlinClass(ProviderHolder.class), null, null);
        return new MediaSessionController(providerHolder);
    }
}
