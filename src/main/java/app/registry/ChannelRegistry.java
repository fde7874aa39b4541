package app.registry;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.core.scope.Scope;
import org.koin.core.Koin;
import value.StringValue;
import value.ValueHolder;

/**
 * Holds the root scope of a Koin instance and a set of scope qualifiers that always starts with ROOT_QUALIFIER.
 */
public final class ChannelRegistry {
    public static final StringValue ROOT_QUALIFIER = new StringValue("_");
    public final HashSet<ValueHolder> scopeDefinitions = new HashSet<>();
    public final Scope rootScope;

    public ChannelRegistry(Koin koin){
        // Local map only; it is filled but never kept.
        ConcurrentHashMap<String, Scope> scopes = new ConcurrentHashMap<>();
        StringValue rootQualifier = ROOT_QUALIFIER;

        Scope rootScope = new Scope(rootQualifier, "_", true, koin);

        this.rootScope = rootScope;

        // The set is seeded with the shared ROOT_QUALIFIER instance, so it is never empty after
        // construction.
        scopeDefinitions.add(rootQualifier);

        scopes.put("_", rootScope);
    }
}
