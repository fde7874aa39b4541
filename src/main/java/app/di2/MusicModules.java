/*
 * Holds the two Koin modules built from the definition blocks, each created with module(false,
 * ...), so their eager-instance checks see false.
 */
package app.di2;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

/**
 * Component registries of the music app.
 */
public final class MusicModules {
    public static final Module coreModule = ModuleDSLKt.module(false, CoreModuleDefinition.INSTANCE);
    public static final Module secondaryModule = ModuleDSLKt.module(false, SecondaryModuleDefinition.INSTANCE);
}
