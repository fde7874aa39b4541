package app.registry;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.core.scope.Scope;
import org.koin.core.Koin;
import value.StringValue;
import value.ValueHolder;

/**
 * Holds one handler built from the config and a subscriber set that always starts with ROOT_KEY.
 */
public final class ChannelRegistry {
    public static final StringValue ROOT_KEY = new StringValue("_");
    public final HashSet<ValueHolder> subscribers = new HashSet<>();
    public final Scope handler;

    public ChannelRegistry(Koin config){
        // Local map only; it is filled but never kept.
        ConcurrentHashMap<String, Scope> handlerMap = new ConcurrentHashMap<>();
        StringValue rootKey = ROOT_KEY;

        Scope handler = new Scope(rootKey, "_", true, config);

        this.handler = handler;

        // The set is seeded with the shared ROOT_KEY instance, so it is never empty after
        // construction.
        subscribers.add(rootKey);

        handlerMap.put("_", handler);
    }
}
