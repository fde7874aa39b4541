/*
 * Lazy sequence that maps each source element through a function as it is read, with no caching:
 * every iterator() call opens a new source iterator, and every next() invokes the transform once.
 */
package app.iterables;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class TransformingSequence<T, R> implements Sequence<R> {
	public final Sequence<T> source;
	public final Function1<T, R> transform;
	
	public TransformingSequence(Sequence<? extends T> source, Function1<? super T, ? extends R> transform) {
		this.source = (Sequence<T>) source;
		this.transform = (Function1<T, R>) transform;
	}
	
	@SuppressWarnings("NullableProblems")
	@Override
	public final Iterator<R> iterator() {
		final class TransformingIterator implements Iterator<R>, KMappedMarker {
			public final Iterator<T> iterator;
			
			{
				iterator = source.iterator();
			}
			
			@Override
			public final boolean hasNext() {
				return iterator.hasNext();
			}
			
			@Override
			public final R next() {
				// An exhausted source throws from iterator.next() before the transform runs, so
				// the transform only sees real elements.
				return transform.invoke(iterator.next());
			}
			
			@Override
			public final void remove() {
				throw new UnsupportedOperationException("Operation is not supported for read-only collection");
			}
		}
		
		return new TransformingIterator();
	}
}
