/*
 * Id allocator bound to an IdRegistry: each call takes the registry's counter and advances it
 * atomically, so ids run 0, 1, 2 whatever type is passed.
 */
package app.idPerType;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KClass;

import kotlin.jvm.functions.Function1;

public final class NextIdFunction extends Lambda implements Function1 {

    public final IdRegistry<Object, Object> registry;

    public NextIdFunction(IdRegistry<Object, Object> idRegistry) {
        super(1);
        this.registry = idRegistry;
    }

    @Override
    public final Object invoke(Object obj) {
        KClass type = (KClass) obj;
        return this.registry.idCounter.getAndIncrement();
    }
}
