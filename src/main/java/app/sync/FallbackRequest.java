package app.sync;

import app.values.Placeholder;

import app.functions.SuspendFunction0;

public final class FallbackRequest extends Sync.Request<Object>
{
    public final Object defaultValue;

    public FallbackRequest(Sync sync, SuspendFunction0 action)
    {
        super(sync, action);
        // Every subscription starts from this placeholder instead of a real value.
        defaultValue = Placeholder.INSTANCE;
    }

    @Override
    public final Sync.Subscription<Object> newSubscription(boolean replay)
    {
        // The replay flag is ignored; subscriptions never start replaying.
        return new Sync.Subscription<>(defaultValue, false);
    }
}
