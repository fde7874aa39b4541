package app.di2;

import dsl.ContextHelper;
import registry.ComponentRegistry;

/**
 * Component registries of the music app.
 */
public final class MusicModules {
    /**
     * Each registry is built once, when this class is first loaded, by applying the matching
     * definition to a fresh module.
     */
    public static final ComponentRegistry coreModule = ContextHelper.createModule(CoreModuleDefinition.INSTANCE);
    public static final ComponentRegistry secondaryModule = ContextHelper.createModule(SecondaryModuleDefinition.INSTANCE);
}
