/*
 * Source of the raw config, exposed as a StateFlow that callers collect.
 */
package app.config;

import kotlinx.coroutines.flow.StateFlow;

public interface RawConfigProvider {
    StateFlow getConfigFlow();
}
