package rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Relays every signal unchanged while hiding the upstream subscription object from the observer.
 */
public final class PassThroughObservable<T> extends TransformingObservable<T, T> {
    public PassThroughObservable(io.reactivex.Observable source) {
        super(source);
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        PassThroughObserver event = new PassThroughObserver<>(observer);
        this.source.subscribe(event);
    }

    /**
     * Acts as both observer and subscription handle for downstream.
     */
    public static final class PassThroughObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public Disposable upstream;

        public PassThroughObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // DisposableHelper.validate checks the current and incoming subscription; only when it passes is
            // upstream stored and downstream notified, so a rejected repeat call is ignored.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Passes this wrapper rather than the upstream handle, so disposal goes through
                // dispose().
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T delivery) {
            this.downstream.onNext(delivery);
        }

        @Override
        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            // Requires onSubscribe() to have run first; before that upstream is null and this throws
            // NullPointerException.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }

}
