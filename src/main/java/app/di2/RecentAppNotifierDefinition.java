package app.di2;

import org.koin.core.scope.Scope;
import intent.RecentAppIntentHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import processing.RecentAppNotifier;

/**
 * Provider that returns the bound RecentAppIntentHandler instance for lookups of another type.
 */
public final class RecentAppNotifierDefinition extends Lambda implements Function2 {
    public static final RecentAppNotifierDefinition INSTANCE = new RecentAppNotifierDefinition();

    public RecentAppNotifierDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        // Koin passes the scope as the receiver. Any other type fails this cast.
        Scope container = (Scope) c;
        // The lookup is by RecentAppIntentHandler and the result is cast to RecentAppNotifier. If
        // the bound object does not implement RecentAppNotifier, the cast throws
        // ClassCastException.
        return (RecentAppNotifier) container.get(
                Reflection.getOrCreateKotlinClass(RecentAppIntentHandler.class),
                null,
                null);
    }
}
