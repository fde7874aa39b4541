/*
 * Callbacks an observer gets for subscription, items, errors and completion.
 */
package observable;

import io.reactivex.disposables.Disposable;

public interface Observer<T> {

    void onComplete();

    void onSubscribe(Disposable d);

    void onError(Throwable pe);

    void onNext(T value);
}
