/*
 * Abstract base that stores the upstream source; the shown subclasses subscribe wrapped observers
 * to it.
 */
package rx;

public abstract class TransformingObservable<T, U> extends observable.AbstractObservable<U> {
    public final io.reactivex.ObservableSource<T> source;

    public TransformingObservable(io.reactivex.ObservableSource source) {
        this.source = source;
    }

}
