/*
 * A context with no elements, which returns every argument of fold and plus unchanged.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;

/**
 * Identity for plus. Code compares against INSTANCE by reference, so only this singleton may be
 * used.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        // There is nothing to visit, so the start value comes back unchanged.
        return initial;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        // Removing from an empty context yields the same singleton, which PlusAccumulator checks
        // for by reference.
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Empty plus any context is that context.
        return context;
    }
}
