/*
 * Exposes the StartupPayloadProvider already defined in the scope as a
 * StartupStarOsPayloadProvider, without creating a new object. If the instance found is not of
 * that subtype, the cast throws ClassCastException.
 */
package app.di2;

import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider;
import app.startup2.StartupPayloadProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class StartupStarOsPayloadProviderFactory extends Lambda implements Function2 {
    public static final StartupStarOsPayloadProviderFactory INSTANCE = new StartupStarOsPayloadProviderFactory();

    public StartupStarOsPayloadProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        return (StartupStarOsPayloadProvider) scope.get(Reflection.getOrCreateKotlinClass(StartupPayloadProvider.class), null, null);
    }
}
