package app.config.domain;

import java.util.UUID;

import app.scope.ScopedProvider;

import com.obvator.core.config.domain.SessionIdProvider;

public final class SessionModule {

    /**
     * Builds a session id provider with a fresh random id; the config component caches it, so one
     * id holds for the process.
     */
    public static final class SessionIdProviderFactory implements ScopedProvider {
        public static final SessionIdProviderFactory INSTANCE = new SessionIdProviderFactory();

        @Override
        public final Object get() {
            // Each get makes a new random id, so one id per process holds only while the provider
            // stays cached.
            return new RandomSessionIdProvider(UUID.randomUUID().toString());
        }
    }

    public static final class RandomSessionIdProvider implements SessionIdProvider {
        /**
         * Fixed at construction; getSessionId always returns this value.
         */
        public final String sessionId;

        public RandomSessionIdProvider(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public final String getSessionId() {
            return sessionId;
        }
    }
}
