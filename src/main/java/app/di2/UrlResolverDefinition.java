/*
 * Koin definition that resolves the unqualified RawConfigProvider from the Scope receiver and
 * hands it to a new MusicVoiceNavigationRepositoryImpl. The parameters argument is ignored.
 */
package app.di2;

import app.config.RawConfigProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import music.navigation.MusicVoiceNavigationRepositoryImpl;
import org.koin.core.scope.Scope;

/**
 * DI factory for the resolver of voice commands to page paths, read from the app config.
 */
public final class UrlResolverDefinition extends Lambda implements Function2 {
    public static final UrlResolverDefinition INSTANCE = new UrlResolverDefinition();

    public UrlResolverDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // If no RawConfigProvider is bound, this lookup throws and no repository is built.
        RawConfigProvider configSource = (RawConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(RawConfigProvider.class), null, null);
        return new MusicVoiceNavigationRepositoryImpl(configSource);
    }
}
