/*
 * Builds a new StarPlatformSensorsEventsProvider from the container's Context and
 * CoroutineDispatchers, each resolved by type with no qualifier or parameters.
 */
package app.di2;

import android.content.Context;
import org.koin.core.scope.Scope;
import app.sensors.StarPlatformSensorsEventsProvider;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SensorsEventsProviderFactory extends Lambda implements Function2 {
    public static final SensorsEventsProviderFactory INSTANCE = new SensorsEventsProviderFactory();

    public SensorsEventsProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;

        Context context = (Context) container.get(
                Reflection.getOrCreateKotlinClass(Context.class),
                null,
                null);

        CoroutineDispatchers dispatchers = (CoroutineDispatchers) container.get(
                Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class),
                null,
                null);

        // The context comes first and the dispatchers second. If either type has no definition,
        // Koin's get throws before the provider is built.
        return new StarPlatformSensorsEventsProvider(context, dispatchers);
    }
}
