package app.di2;

import org.koin.core.scope.Scope;
import intent.RecentAppIntentHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import processing.RecentAppNotifier;
import org.koin.core.parameter.ParametersHolder;

/**
 * Provider that returns the bound RecentAppIntentHandler instance for lookups of another type.
 */
public final class ProviderLookup extends Lambda implements Function2 {
    public static final ProviderLookup INSTANCE = new ProviderLookup();

    public ProviderLookup() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;
        ParametersHolder params = (ParametersHolder) p;
        // The lookup is by RecentAppIntentHandler and the result is cast to RecentAppNotifier. If
        // the bound object does not implement RecentAppNotifier, the cast throws
        // ClassCastException.
        return (RecentAppNotifier) container.get(
                Reflection.getOrCreateKotlinClass(RecentAppIntentHandler.class),
                null,
                null);
    }
}
