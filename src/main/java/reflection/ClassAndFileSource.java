package reflection;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.PackagePartScopeCache;

/**
 * Pairs a class source with its file source. Both are fixed at construction.
 */
public final class ClassAndFileSource {
    public final DeserializationComponents classSource;
    public final PackagePartScopeCache fileSource;

    public ClassAndFileSource(DeserializationComponents classSource, PackagePartScopeCache fileSource) {
        this.classSource = classSource;
        this.fileSource = fileSource;
    }
}
