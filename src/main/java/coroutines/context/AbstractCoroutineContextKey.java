/*
 * Stateless base for keys typed by a base element B and its subtype E.
 */
package coroutines.context;

public abstract class AbstractCoroutineContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
}
