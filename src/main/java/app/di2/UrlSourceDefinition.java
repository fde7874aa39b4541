/*
 * Koin definition that exposes the ConfigBasedJsStandRepository binding under the UrlSource type.
 * It builds nothing: it looks that repository up in the Scope receiver and returns it.
 */
package app.di2;

import app.sensors.ConfigBasedJsStandRepository;
import app.sensors.UrlSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * DI factory for the page URL source, the one ConfigBasedJsStandRepository singleton.
 */
public final class UrlSourceDefinition extends Lambda implements Function2 {
    public static final UrlSourceDefinition INSTANCE = new UrlSourceDefinition();

    public UrlSourceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The cast throws ClassCastException if that binding is not a UrlSource.
        return (UrlSource) scope.get(Reflection.getOrCreateKotlinClass(ConfigBasedJsStandRepository.class), null, null);
    }
}
