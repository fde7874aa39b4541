package observable;

import subscriptions.SubscriptionHandle;

public interface Observer<T> {

    void onComplete();

    void onSubscribe(SubscriptionHandle d);

    void onError(Throwable pe);

    void onNext(T value);
}
