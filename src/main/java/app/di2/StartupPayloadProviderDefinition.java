package app.di2;

import app.startup2.StartupPayloadProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Makes a fresh StartupPayloadProvider with no dependencies.
 */
public final class StartupPayloadProviderDefinition extends Lambda implements Function2 {
    public static final StartupPayloadProviderDefinition INSTANCE = new StartupPayloadProviderDefinition();

    public StartupPayloadProviderDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // StartupStarOsPayloadProviderFactory looks this type up and casts it to the StarOS provider, so
        // whatever is registered here must be that subtype.
        return new StartupPayloadProvider();
    }
}
