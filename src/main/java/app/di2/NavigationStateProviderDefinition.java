/*
 * Koin definition that resolves the messaging client, the navigation URL resolver and the URL
 * source from the Scope receiver. It constructs MusicVoiceNavigationRunTimeProviderImpl from them
 * and ignores the parameters argument.
 */
package app.di2;

import app.messaging.MessagingClient;
import app.sensors.UrlSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import music.navigation.MusicVoiceNavigationRunTimeProviderImpl;
import music.navigation.NavigationUrlResolver;
import org.koin.core.scope.Scope;

/**
 * DI factory for the voice navigation state from the messaging service.
 */
public final class NavigationStateProviderDefinition extends Lambda implements Function2 {
    public static final NavigationStateProviderDefinition INSTANCE = new NavigationStateProviderDefinition();

    public NavigationStateProviderDefinition() {
        // The arity is 2 because Koin calls a definition with the Scope as receiver and its
        // parameters holder.
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // No qualifier is given, so the unqualified MessagingClient binding is used. The same
        // holds for the next two lookups.
        MessagingClient client = (MessagingClient) scope.get(Reflection.getOrCreateKotlinClass(MessagingClient.class), null, null);
        NavigationUrlResolver resolver = (NavigationUrlResolver) scope.get(Reflection.getOrCreateKotlinClass(NavigationUrlResolver.class), null, null);
        UrlSource urlSource = (UrlSource) scope.get(Reflection.getOrCreateKotlinClass(UrlSource.class), null, null);
        return new MusicVoiceNavigationRunTimeProviderImpl(client, resolver, urlSource);
    }
}
