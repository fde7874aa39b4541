package rx;

import observable.d_2;

import app.location.UnregisterReceiverTask;

/**
 * Wraps a source with a fixed subscribe hook and an after-terminate task.
 */
public final class ScheduledObservable<T> extends TransformingObservable<T, T> {
    public final g2.b_2<? super f2.a_2> onSubscribe;
    public final g2.a_2 onAfterTerminate;

    public ScheduledObservable(PassThroughObservable source, UnregisterReceiverTask task) {
        super(source);
        // The subscribe hook is always i2.a_2.a; only the after-terminate task varies per
        // instance.
        this.onSubscribe = i2.a_2.a;
        this.onAfterTerminate = task;
    }

    @Override
    public final void f(d_2<? super T> observer) {
        // A new wrapper is built per subscriber, so the hooks run once for each subscription.
        j2.a_2 event = new j2.a_2<>(observer, this.onSubscribe, this.onAfterTerminate);
        this.source.a(event);
    }
}
