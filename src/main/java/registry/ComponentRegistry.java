package registry;

import java.util.HashMap;
import java.util.HashSet;

import org.koin.core.module.ModuleKt;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import value.ValueHolder;

/**
 * Holds handlers registered by key. This class isn't thread-safe.
 */
public final class ComponentRegistry {

    public final boolean strictMode;

    public final HashSet<SingleInstanceFactory<?>> observers;
    public final HashMap<String, InstanceFactory<?>> handlers;
    public final HashSet<ValueHolder> subscribers;

    /**
     * Stores the handler under the key. Unless overriding is allowed, an already registered key is an error.
     */
    public final void register(String key, InstanceFactory<?> handler, boolean allowOverride) {
        // An existing key is only replaced when allowOverride is true; otherwise the handler
        // already stored under that key stays and the call fails.
        if (!allowOverride && this.handlers.containsKey(key)) {
            // throwAlreadyRegistered never returns normally
            ModuleKt.overrideError(handler, key);
            // Not reached; it keeps this branch from falling through to the put below.
            throw null;
        } else {
            this.handlers.put(key, handler);
        }
    }

    /**
     * All three collections start empty. strictMode is fixed for the life of the registry.
     */
    public ComponentRegistry(boolean strictMode) {
        this.strictMode = strictMode;
        this.observers = new HashSet<SingleInstanceFactory<?>>();
        this.handlers = new HashMap<String, InstanceFactory<?>>();
        this.subscribers = new HashSet<ValueHolder>();
    }

    /**
     * The no-argument form builds a registry with strictMode off.
     */
    public ComponentRegistry() {
        this(false);
    }
}
