package defaults;

import app.time.TimeProvider;

/**
 * What app.di2.DefaultFactoryProvider builds: the app's wall clock, bound as app.time.TimeProvider
 * (startup and web-view events are stamped with it and sent as UTC dates).
 */
public final class SystemTimeProvider implements TimeProvider {
    @Override
    public long now() {
        // Wall clock: it jumps when the system time is changed, so it is not suited to measuring
        // intervals.
        return System.currentTimeMillis();
    }
}
