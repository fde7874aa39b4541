package rx;

import observable.d_2;

/**
 * Relays every signal unchanged while hiding the upstream subscription object from the observer.
 */
public final class PassThroughObservable<T> extends TransformingObservable<T, T> {
    public PassThroughObservable(o2.a_2 source) {
        super(source);
    }

    @Override
    public final void f(d_2<? super T> observer) {
        PassThroughObserver event = new PassThroughObserver<>(observer);
        this.source.a(event);
    }

    /**
     * Acts as both observer and subscription handle for downstream.
     */
    public static final class PassThroughObserver<T> implements d_2<T>, f2.a_2 {
        public final d_2<? super T> downstream;
        public f2.a_2 upstream;

        public PassThroughObserver(d_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void c(f2.a_2 d) {
            // h2.a_2.h checks the current and incoming subscription; only when it passes is
            // upstream stored and downstream notified, so a rejected repeat call is ignored.
            if (h2.a_2.h(this.upstream, d)) {
                this.upstream = d;
                // Passes this wrapper rather than the upstream handle, so disposal goes through
                // a().
                this.downstream.c(this);
            }
        }

        @Override
        public final void e(T delivery) {
            this.downstream.e(delivery);
        }

        @Override
        public final void d(Throwable e) {
            this.downstream.d(e);
        }

        @Override
        public final void b() {
            this.downstream.b();
        }

        @Override
        public final void a() {
            // Requires c() to have run first; before that upstream is null and this throws
            // NullPointerException.
            this.upstream.a();
        }
    }

}
