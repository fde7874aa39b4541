/*
 * Observable that wraps each subscriber in a DisposableLambdaObserver before subscribing it to the
 * pass-through source. It attaches the no-op subscribe hook and the given UnregisterReceiverTask.
 * In that observer the third argument is the dispose action, so the task runs when the
 * subscription is disposed.
 */
package rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.DisposableLambdaObserver;

import app.location.UnregisterReceiverTask;

public final class ScheduledObservable<T> extends TransformingObservable<T, T> {
    public final Consumer<? super Disposable> onSubscribe;
    public final Action onAfterTerminate;

    public ScheduledObservable(PassThroughObservable source, UnregisterReceiverTask task) {
        super(source);
        // The subscribe hook is always Functions.emptyConsumer(); only the after-terminate task varies per
        // instance.
        this.onSubscribe = Functions.emptyConsumer();
        this.onAfterTerminate = task;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // A new wrapper is made per subscription, so each subscriber's disposal runs the task
        // separately.
        DisposableLambdaObserver event = new DisposableLambdaObserver<>(observer, this.onSubscribe, this.onAfterTerminate);
        this.source.subscribe(event);
    }
}
