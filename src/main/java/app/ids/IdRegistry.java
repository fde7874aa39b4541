/*
 * Base registry state for per-type integer ids: a concurrent map from type to id and an atomic
 * counter starting at 0.
 */
package app.idPerType;

import kotlin.reflect.KClass;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdRegistry<K, V> {

    public final ConcurrentHashMap<KClass<? extends K>, Integer> idPerType = new ConcurrentHashMap<>();

    public final AtomicInteger idCounter = new AtomicInteger(0);
}
