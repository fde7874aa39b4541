package app.sync;

import app.functions.SuspendFunction1;

public final class InnerValueExtractor implements SuspendFunction1 {

    @Override
    public final Object extract(Object event) {
        // Throws ClassCastException if the event is not a Sync.Event.
        return ((Sync.Event) event).payload.value();
    }
}
