package app.names;

import app.logging.CoroutineUtils;
import kotlin.jvm.JvmClassMappingKt;

import kotlin.reflect.KClass;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassNames
{
    public static final ConcurrentHashMap<KClass<?>, String> nameCache = new ConcurrentHashMap<>();

    public static final String classNameOf(KClass<?> clazz)
    {
        ConcurrentHashMap<KClass<?>, String> concurrentHashMap = nameCache;

        // Get then put is not atomic; two threads can both compute the name, which is harmless
        // because the result is the same.
        String name = concurrentHashMap.get(clazz);
        if (name == null) {
            name = CoroutineUtils.toJavaClass(clazz).getName();
            concurrentHashMap.put(clazz, name);
        }
        return name;
    }
}
