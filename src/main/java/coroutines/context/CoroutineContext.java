/*
 * Defines an immutable, key-indexed set of context elements. An Element is a one-entry context,
 * CombinedContext chains several, and EmptyCoroutineContext holds none. plus folds the right-hand
 * context into the left through PlusAccumulator, which replaces any element with the same key and
 * keeps a JobElement outermost.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> contextKey);

    /**
     * Implementations return the empty singleton when nothing remains, and PlusAccumulator tests
     * for it by reference.
     */
    CoroutineContext minusKey(Key<?> contextKey);

    CoroutineContext plus(CoroutineContext context);

    interface Element extends CoroutineContext {
        <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key);

        Key<?> getKey();
    }

    interface Key<E extends Element> {
    }

    public static final class Companion {
        public Companion() {
        }

        public static final class PlusAccumulator extends kotlin.jvm.internal.Lambda<CoroutineContext> implements Function2<CoroutineContext, Element, CoroutineContext> {
            public static final PlusAccumulator INSTANCE = new PlusAccumulator();

            public PlusAccumulator() {
                super(2);
            }

            @Override
            public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
                CoroutineContext combined;
                // Removing the same key first makes the added element replace the old one.
                CoroutineContext minusKey = acc.minusKey(element.getKey());
                if (minusKey == EmptyCoroutineContext.INSTANCE) {
                    combined = element;
                } else {
                    // A JobElement found in the context is kept as the outermost element
                    final JobElement.Key jobKey = JobElement.Key.INSTANCE;
                    // A JobElement is taken out and put back as the newest link, so get finds it
                    // first. Example: adding B to CombinedContext(J, A) gives CombinedContext(J,
                    // CombinedContext(B, A)).
                    JobElement jobElementInst = minusKey.get(jobKey);
                    if (jobElementInst == null) {
                        combined = new CombinedContext(element, minusKey);
                    } else {
                        CoroutineContext minusKeyForJob = minusKey.minusKey(jobKey);
                        // Only the job was left, so the chain is just the added element under the
                        // job.
                        if (minusKeyForJob == EmptyCoroutineContext.INSTANCE) {
                            combined = new CombinedContext(jobElementInst, element);
                        } else {
                            CoroutineContext newCtx = new CombinedContext(element, minusKeyForJob);
                            combined = new CombinedContext(jobElementInst, newCtx);
                        }
                    }
                }

                return combined;
            }
        }

        public static CoroutineContext plusContexts(CoroutineContext context, CoroutineContext context2) {

            // Right-hand elements are folded in one at a time, so on a key clash the right side
            // wins. Adding EmptyCoroutineContext returns the left side unchanged.
            return context2 == EmptyCoroutineContext.INSTANCE ? context : (CoroutineContext) context2.fold(context, PlusAccumulator.INSTANCE);
        }
    }

}
