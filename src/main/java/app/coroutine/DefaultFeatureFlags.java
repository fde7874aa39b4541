package app.coroutine;

import com.obvator.core.config.domain.FeatureFlag;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the default feature flags used when the config dependencies supply no flag manager. No
 * flag type is defined, so the map is empty.
 */
public final class DefaultFeatureFlags {
    /**
     * Immutable: putting into this map throws UnsupportedOperationException.
     */
    public static final Map<Class<? extends FeatureFlag>, FeatureFlag> defaults = Collections.emptyMap();
}
