package app.logging;

import app.scope.b_2;

/**
 * Each call to get builds a new filters instance.
 */
public final class SensitiveDataFiltersFactory implements b_2 {
    public static final class Holder {
        public static final SensitiveDataFiltersFactory INSTANCE = new SensitiveDataFiltersFactory();
    }

    @Override
    public final Object get() {
        return new SensitiveDataFilters();
    }
}
