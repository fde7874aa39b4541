/*
 * Supplies the platform Clock: each get() looks up CorePlatformApi through ApiHelpers and returns
 * its clock after CoroutineUtils.checkNotNull; ClockHolder.INSTANCE is the instance
 * AnalyticsComponentImpl wires in.
 */
package component;

import clock.Clock;
import app.logging.CoroutineUtils;
import app.scope.ScopedProvider;

import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.platform.di.CorePlatformApi;

public final class ClockProvider implements ScopedProvider {
    public static final class ClockHolder {
        public static final ClockProvider INSTANCE = new ClockProvider();

    }

    @Override
    public Object get() {
        CorePlatformApi api = ApiHelpers.getApi(CorePlatformApi.class);
        final Clock clock = api.getClock();
        CoroutineUtils.checkNotNull(clock);
        return clock;
    }
}
