/*
 * Provides a new ClockImpl on each get call, while InstanceHolder keeps the one shared factory
 * instance.
 */
package time;

import app.scope.ScopedProvider;

public final class ClockImplFactory implements ScopedProvider {

    public static final class InstanceHolder {
        public static final ClockImplFactory INSTANCE = new ClockImplFactory();
    }

    @Override
    public final Object get() {
        return new ClockImpl();
    }
}
