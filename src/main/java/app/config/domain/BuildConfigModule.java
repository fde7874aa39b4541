package app.config.domain;

import app.scope.ScopedProvider;

public final class BuildConfigModule {

    /**
     * Builds the build config wrapper; the config component caches what it returns.
     */
    public static final class BuildConfigWrapperProvider implements ScopedProvider {
        public static final BuildConfigWrapperProvider INSTANCE = new BuildConfigWrapperProvider();

        @Override
        public final Object get() {
            // Each call builds a new wrapper; sharing one depends on the component's cache.
            return new BuildConfigWrapper();
        }
    }
}
