/*
 * Extends the config listener stub with an abstract accessor for a mutable shared event flow.
 */
package config;

import kotlinx.coroutines.flow.MutableSharedFlow;

import app.config.ConfigListenerStub;

public abstract class ConfigSource extends ConfigListenerStub {

    public abstract MutableSharedFlow getEvents();
}
