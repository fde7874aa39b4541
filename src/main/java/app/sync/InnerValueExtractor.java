package app.sync;

import kotlin.jvm.functions.Function1;

public final class InnerValueExtractor implements Function1 {

    @Override
    public final Object invoke(Object event) {
        // Throws ClassCastException if the event is not a LockBasedStorageManager.KeyWithComputation.
        return ((LockBasedStorageManager.KeyWithComputation) event).computation.invoke();
    }
}
