package app.registry;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import app.di.ChannelHandler;
import config.ChannelConfig;
import value.StringValue;
import value.ValueHolder;

/**
 * Holds one handler built from the config and a subscriber set that always starts with ROOT_KEY.
 */
public final class ChannelRegistry {
    public static final StringValue ROOT_KEY = new StringValue("_");
    public final HashSet<ValueHolder> subscribers = new HashSet<>();
    public final ChannelHandler handler;

    public ChannelRegistry(ChannelConfig config){
        // Local map only; it is filled but never kept.
        ConcurrentHashMap<String, ChannelHandler> handlerMap = new ConcurrentHashMap<>();
        StringValue rootKey = ROOT_KEY;

        ChannelHandler handler = new ChannelHandler(config);

        this.handler = handler;

        // The set is seeded with the shared ROOT_KEY instance, so it is never empty after
        // construction.
        subscribers.add(rootKey);

        handlerMap.put("_", handler);
    }
}
