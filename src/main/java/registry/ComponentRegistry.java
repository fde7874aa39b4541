package registry;

import java.util.HashMap;
import java.util.HashSet;

import org.koin.core.module.ModuleKt;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import value.ValueHolder;

/**
 * Holds mappings registered by key. This class isn't thread-safe.
 */
public final class ComponentRegistry {

    public final boolean createdAtStart;

    public final HashSet<SingleInstanceFactory<?>> eagerInstances;
    public final HashMap<String, InstanceFactory<?>> mappings;
    public final HashSet<ValueHolder> scopes;

    /**
     * Stores the factory under the key. Unless overriding is allowed, an already registered key is an error.
     */
    public final void saveMapping(String key, InstanceFactory<?> factory, boolean allowOverride) {
        // An existing key is only replaced when allowOverride is true; otherwise the factory
        // already stored under that key stays and the call fails.
        if (!allowOverride && this.mappings.containsKey(key)) {
            // overrideError never returns normally
            ModuleKt.overrideError(factory, key);
            // Not reached; it keeps this branch from falling through to the put below.
            throw null;
        } else {
            this.mappings.put(key, factory);
        }
    }

    /**
     * All three collections start empty. createdAtStart is fixed for the life of the registry.
     */
    public ComponentRegistry(boolean createdAtStart) {
        this.createdAtStart = createdAtStart;
        this.eagerInstances = new HashSet<SingleInstanceFactory<?>>();
        this.mappings = new HashMap<String, InstanceFactory<?>>();
        this.scopes = new HashSet<ValueHolder>();
    }

    /**
     * The no-argument form builds a registry with createdAtStart off.
     */
    public ComponentRegistry() {
        this(false);
    }
}
