package app.config;

import kotlinx.coroutines.flow.l0_2;

public interface ClockProvider {
    /**
     * Flow of raw config updates; ConfigRepositoryImpl supplies a state flow.
     */
    l0_2 getConfigFlow();
}
