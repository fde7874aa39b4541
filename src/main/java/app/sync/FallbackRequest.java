package app.sync;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function0;

public final class FallbackRequest extends Sync.Request<Object>
{
    public final Object defaultValue;

    public FallbackRequest(Sync sync, Function0 action)
    {
        super(sync, action);
        // Every subscription starts from this placeholder instead of a real value.
        defaultValue = EmptyList.INSTANCE;
    }

    @Override
    public final Sync.Subscription<Object> newSubscription(boolean replay)
    {
        // The replay flag is ignored; subscriptions never start replaying.
        return new Sync.Subscription<>(defaultValue, false);
    }
}
