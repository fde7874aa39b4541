/*
 * Holds several context elements as a linked chain and gives them map-like lookup by key. Lookups
 * walk from the newest element toward the oldest, and fold visits the oldest first. Removal
 * rebuilds only the links in front of the removed element. Equality and hashing ignore order, so
 * two chains are equal when they hold the same elements, whatever order they were added in.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import kotlin.jvm.internal.Lambda;

import analytics.AnalyticsUtils;

/**
 * Immutable chain in which element is the newest entry and left holds the older ones. Keys are
 * unique, left is never EmptyCoroutineContext, and the chain ends in an Element.
 */
public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final CoroutineContext.Element element;

    public CombinedContext(CoroutineContext.Element element, CoroutineContext left) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation) {
        // The left side is folded first, so elements come oldest first: for CombinedContext(B, A)
        // the operation sees A, then B.
        return operation.invoke(this.left.fold(r, operation), this.element);
    }

    public static final class ElementFormatter extends Lambda<String> implements Function2<String, CoroutineContext.Element, String> {
        public static final ElementFormatter INSTANCE = new ElementFormatter();

        public ElementFormatter() {
            super(2);
        }

        @Override
        public final String invoke(String acc, CoroutineContext.Element element) {
            // Joins element strings with ", ": folding A then B gives "A" and then "A, B".
            return acc.length() == 0 ? element.toString() : acc + ", " + element;
        }
    }


    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> contextKey) {
        // Walks the chain in a loop from the newest element; the last left is a plain Element,
        // whose own get ends the search.
        CombinedContext cur = this;
        while (true) {
            E e = cur.element.get(contextKey);
            if (e != null) {
                return e;
            }
            CoroutineContext next = cur.left;
            if (!(next instanceof CombinedContext)) {
                return (E) next.get(contextKey);
            }
            cur = (CombinedContext) next;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CombinedContext) {
                CombinedContext otherContext = (CombinedContext) other;
                CombinedContext that = this;
                // size ends at 2 only when both chains have the same length: it starts at 2, gains
                // one per extra link in other and loses one per extra link in this. For two
                // three-element chains it goes to 3, then back to 2.
                int size = 2;
                CoroutineContext left2 = otherContext;
                // Both contexts must hold the same number of elements
                while (true) {
                    CoroutineContext left = ((CombinedContext) left2).left;
                    if (left instanceof CombinedContext) {
                        left2 = (CombinedContext) left;
                    } else {
                        left2 = null;
                    }
                    if (left2 == null) {
                        break;
                    }
                    size++;
                }
                while (true) {
                    CoroutineContext cLeft = that.left;
                    if (cLeft instanceof CombinedContext) {
                        that = (CombinedContext) cLeft;
                    } else {
                        that = null;
                    }
                    if (that == null) {
                        break;
                    }
                    size--;
                }

                if (size != 2) {
                    return false;
                }

                CombinedContext cur = this;

                boolean isEquals;

                while (true) {
                    CoroutineContext.Element e = cur.element;

                    // With equal counts and unique keys, finding every element of this in other by
                    // key proves that both hold the same elements, in any order.
                    if (!Intrinsics.areEqual(otherContext.get(e.getKey()), e)) {
                        isEquals = false;
                        break;
                    }

                    CoroutineContext next = cur.left;
                    if (!(next instanceof CombinedContext)) {
                        CoroutineContext.Element nextElement = (CoroutineContext.Element) next;
                        isEquals = Intrinsics.areEqual(otherContext.get(nextElement.getKey()), nextElement);
                        break;
                    }
                    cur = (CombinedContext) next;
                }

                if (isEquals) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int hashCode = this.left.hashCode();
        // Summing the element hashes makes the result independent of order, as equals is: A then B
        // and B then A hash alike.
        return this.element.hashCode() + hashCode;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> contextKey) {
        CoroutineContext.Element element = this.element;
        CoroutineContext.Element get = element.get(contextKey);
        CoroutineContext coroutineContext = element;
        CoroutineContext left = this.left;
        // The key is in the newest element, so dropping it leaves exactly the older part.
        if (get != null) {
            return left;
        }
        CoroutineContext minusKey = left.minusKey(contextKey);
        // Returns this itself when nothing was removed, so no new chain is built.
        if (minusKey == left) {
            coroutineContext = this;
        } else if (minusKey != EmptyCoroutineContext.INSTANCE) {
            coroutineContext = new CombinedContext(element, minusKey);
        }

        return coroutineContext;
    }

    @Override
    public String toString() {
        return AnalyticsUtils.appendAndBuild(new StringBuilder("["), this.fold("", ElementFormatter.INSTANCE), ']');
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Companion.plusContexts(this, context);
    }
}
