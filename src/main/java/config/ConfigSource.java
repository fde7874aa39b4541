package config;

import kotlinx.coroutines.flow.p0_2;

import listener.ConfigListenerBase;

/**
 * A config listener that also exposes its config changes as a flow.
 */
public abstract class ConfigSource extends ConfigListenerBase {

    public abstract p0_2 getEvents();
}
