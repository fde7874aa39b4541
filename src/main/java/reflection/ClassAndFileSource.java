/*
 * Immutable holder that keeps a DeserializationComponents and a PackagePartScopeCache together as
 * one value; it has no behaviour of its own and stores both references as given, without null
 * checks.
 */
package reflection;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.PackagePartScopeCache;

public final class ClassAndFileSource {
    public final DeserializationComponents deserialization;
    public final PackagePartScopeCache packagePartScopeCache;

    public ClassAndFileSource(DeserializationComponents deserialization, PackagePartScopeCache packagePartScopeCache) {
        this.deserialization = deserialization;
        this.packagePartScopeCache = packagePartScopeCache;
    }
}
