package app.sync;

import kotlin.jvm.functions.Function1;

public final class InnerValueExtractor implements Function1 {

    @Override
    public final Object invoke(Object event) {
        // Throws ClassCastException if the event is not a Sync.Event.
        return ((Sync.Event) event).payload.invoke();
    }
}
