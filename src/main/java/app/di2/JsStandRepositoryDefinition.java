/*
 * Resolves a UrlRepository and a ConfigRepository from the Koin scope and combines them into a new
 * ConfigBasedJsStandRepository.
 */
package app.di2;

import app.sensors.ConfigBasedJsStandRepository;
import app.sensors.ConfigRepository;
import app.sensors.UrlRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * DI factory for the page URL source: the config's front URL plus the path the intents give.
 */
public final class JsStandRepositoryDefinition extends Lambda implements Function2 {
    public static final JsStandRepositoryDefinition INSTANCE = new JsStandRepositoryDefinition();

    public JsStandRepositoryDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Both lookups are unqualified, so each type needs a default definition, or Koin throws
        // when this runs.
        UrlRepository input = (UrlRepository) scope.get(Reflection.getOrCreateKotlinClass(UrlRepository.class), null, null);
        ConfigRepository configRepository = (ConfigRepository) scope.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null);
        return new ConfigBasedJsStandRepository(input, configRepository);
    }
}
