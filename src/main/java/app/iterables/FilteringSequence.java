/*
 * Lazy sequence that wraps a source sequence and hands out its elements through a one-element
 * lookahead iterator guarded by a predicate, which the constructor fixes to AlwaysTrue.INSTANCE.
 * Each iterator() call starts a fresh pass over the source. hasNext and next share the state
 * field: -1 means nothing is looked up yet, 1 means nextValue holds a ready element and 0 means
 * the pass is over.
 */
package app.iterables;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import predicates.AlwaysTrue;

public final class FilteringSequence<T> implements Sequence<T> {
	public final Sequence<T> source;
	public final Function1<T, Boolean> predicate;
	
	public FilteringSequence(Sequence<? extends T> source) {
		this.source = (Sequence<T>) source;
		this.predicate = (Function1<T, Boolean>) AlwaysTrue.INSTANCE;
	}
	
	@SuppressWarnings({"ClassEscapesDefinedScope", "NullableProblems"})
	@Override
	public final Iterator<T> iterator() {
		final class FilteringIterator implements Iterator<T>, KMappedMarker {
			public T nextValue;
			public final Iterator<T> iterator;
			public int state;
			
			{
				iterator = source.iterator();
				state = -1;
			}
			
			// Looks at a single element only: iteration ends at the first one the predicate rejects.
			public final void computeNext() {
				Iterator<T> iterator = this.iterator;
				if (iterator.hasNext()) {
					T val = iterator.next();
					if (predicate.invoke(val)) {
						state = 1;
						this.nextValue = val;
						return;
					}
				}
				
				state = 0;
			}
			
			@Override
			public final boolean hasNext() {
				if (state == -1) computeNext();
				return state == 1;
			}
			
			@Override
			public final T next() {
				if (state == -1) computeNext();
				if (state == 0) throw new NoSuchElementException();
				T result = nextValue;
				// Clearing the slot and resetting state to -1 makes the next hasNext or next pull
				// a new source element, so no element is returned twice.
				nextValue = null;
				state = -1;
				return result;
			}
			
			@Override
			public final void remove() {
				throw new UnsupportedOperationException("Operation is not supported for read-only collection");
			}
		}
		
		return new FilteringIterator();
	}
}
