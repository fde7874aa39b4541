package app.di2;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;

/**
 * The body of Koin's `single { }` that the module definitions share: one singleton factory for the
 * definition, saved in the module under its key.
 */
public final class Definitions {
    private Definitions() {
    }

    /**
     * Saves a singleton factory of the definition under the key and returns it. Unless overriding is
     * allowed, a key already in the module is an error.
     */
    public static <T> SingleInstanceFactory<T> single(BeanDefinition<T> definition, Module module, String key, boolean allowOverride) {
        // A new factory per call wraps the definition and serves one instance for this key.
        SingleInstanceFactory<T> factory = new SingleInstanceFactory<>(definition);
        // The check runs before saving. With overriding off, overrideError is reached for an
        // existing key. With it on, saveMapping runs for that key as well.
        if (!allowOverride && module.getMappings().containsKey(key)) {
            ModuleKt.overrideError(factory, key);
        }
        module.saveMapping(key, factory);
        return factory;
    }
}
