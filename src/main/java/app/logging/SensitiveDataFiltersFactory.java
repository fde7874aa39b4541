/*
 * ScopedProvider whose get builds a new SensitiveDataFilters on every call; Holder exposes one
 * shared factory.
 */
package app.logging;

import app.scope.ScopedProvider;

public final class SensitiveDataFiltersFactory implements ScopedProvider {
    public static final class Holder {
        public static final SensitiveDataFiltersFactory INSTANCE = new SensitiveDataFiltersFactory();
    }

    @Override
    public final Object get() {
        return new SensitiveDataFilters();
    }
}
