package app.di2;

import app.sensors.UrlRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * DI factory for the page URL holder the intents write to.
 */
public final class UrlRepositoryDefinition extends Lambda implements Function2 {
    public static final UrlRepositoryDefinition INSTANCE = new UrlRepositoryDefinition();

    public UrlRepositoryDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // Each invocation returns a new empty holder. Whether writers and readers share one
        // depends on the registration.
        return new UrlRepository();
    }
}
