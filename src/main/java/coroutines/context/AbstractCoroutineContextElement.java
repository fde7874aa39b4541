package coroutines.context;

import functions.SuspendFunction2;

import intrinsics.StringEquality;

/**
 * One element is also a context that contains just itself under its key.
 */
public abstract class AbstractCoroutineContextElement implements CoroutineContext.Element {
    private final CoroutineContext.ContextKey<?> key;

    public AbstractCoroutineContextElement(CoroutineContext.ContextKey<?> key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R r, SuspendFunction2<? super R, ? super Element, ? extends R> suspendFunction2) {
        // With one element, the operation runs exactly once.
        return suspendFunction2.invoke(r, this);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.ContextKey<E> eKey) {
        // Returns this only for its own key, otherwise null.
        return StringEquality.areEqual(getKey(), eKey) ? (E) this : null;
    }

    @Override
    public CoroutineContext.ContextKey<?> getKey() {
        return key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey<?> contextKey) {
        // Removing its own key leaves the empty context, and any other key leaves it unchanged.
        return StringEquality.areEqual(getKey(), contextKey) ? EmptyContext.instance : this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Companion.plusContexts(this, context);
    }
}
