/*
 * A context element that is itself a one-entry context. get returns it only for its own key, and
 * minusKey of that key leaves the empty context. fold applies the operation once, and plus merges
 * through plusContexts.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractCoroutineContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key<?> key;

    public AbstractCoroutineContextElement(CoroutineContext.Key<?> key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation) {
        return operation.invoke(r, this);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> eKey) {
        // Keys are compared with equals; the cast trusts that a key of type E belongs only to
        // elements of type E.
        return Intrinsics.areEqual(getKey(), eKey) ? (E) this : null;
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> contextKey) {
        return Intrinsics.areEqual(getKey(), contextKey) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Companion.plusContexts(this, context);
    }
}
