/*
 * Immutable singly linked list whose nodes share their tails, ending at an empty sentinel node of
 * size 0. Removal copies only the nodes before the removed element and returns the same list when
 * nothing matches. Iteration walks the tail links until it reaches the sentinel.
 */
package persistent;

import java.util.Iterator;

/**
 * Immutable singly linked list; the empty list is a sentinel node of size 0.
 */
public final class PersistentList<E> implements Iterable<E> {

    /**
     * Shared empty sentinel; its head and tail are null and only its size is read.
     */
    public static final PersistentList<Object> EMPTY = new PersistentList<>();
    public final int size;
    public final E head;
    public final PersistentList<E> tail;

    public PersistentList() {
        size = 0;
        head = null;
        tail = null;
    }

    public PersistentList(E head, PersistentList<E> tail) {
        this.head = head;
        this.tail = tail;
        // The tail must be non-null, because its size is read; each size counts the nodes ahead of
        // the sentinel.
        size = tail.size + 1;
    }

    /**
     * Returns this list without the first element equal to {@code remove}, or this list if there is none.
     */
    public final PersistentList<E> minus(final Object remove) {
        if (size == 0) {
            return this;
        } else if (head.equals(remove)) {
            return tail;
        } else {
            // For example, [a, b, c].minus(b) builds a new node a that points at the existing c;
            // if no element matches, this same list comes back.
            final PersistentList<E> list = tail.minus(remove);
            return list == tail ? this : new PersistentList<>(head, list);
        }
    }

    @Override
    public final Iterator<E> iterator() {
        return new PersistentListIterator<>(nodeAt(0));
    }

    /**
     * An index equal to size is allowed and returns the sentinel; each step recurses into the
     * tail, so the cost grows with the index.
     */
    public final PersistentList<E> nodeAt(final int index) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException();
        } else if (index == 0) {
            return this;
        } else {
            return tail.nodeAt(index - 1);
        }
    }

    public static final class PersistentListIterator<E> implements Iterator<E> {
        public PersistentList<E> node;

        public PersistentListIterator(final PersistentList<E> node) {
            this.node = node;
        }

        @Override
        public final boolean hasNext() {
            // Iteration stops at the sentinel, the first node whose size is 0.
            return node.size > 0;
        }

        @Override
        public final E next() {
            final PersistentList<E> node = this.node;
            final E value = node.head;
            this.node = node.tail;
            return value;
        }

        @Override
        public final void remove() {
            // The list is immutable, so removal through the iterator is refused.
            throw new UnsupportedOperationException();
        }
    }
}
