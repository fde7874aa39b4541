/*
 * Caches the Java class name of each Kotlin class so repeated lookups skip the reflection mapping.
 */
package app.names;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.reflect.KClass;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassNames
{
    public static final ConcurrentHashMap<KClass<?>, String> classNames = new ConcurrentHashMap<>();

    public static final String getFullName(KClass<?> clazz)
    {
        String name = classNames.get(clazz);
        // Check and insert are separate steps, so concurrent first lookups may each compute and
        // store the same name.
        if (name == null) {
            name = JvmClassMappingKt.getJavaClass(clazz).getName();
            classNames.put(clazz, name);
        }
        return name;
    }
}
