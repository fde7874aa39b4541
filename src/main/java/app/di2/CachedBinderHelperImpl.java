package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.Json;
import org.koin.core.scope.Scope;

/**
 * DI factory for the Json parser (MusicViewModel's and ConfigRepository's PreferencesStore).
 */
public final class CachedBinderHelperImpl extends Lambda implements Function2 {
    public static final CachedBinderHelperImpl INSTANCE = new CachedBinderHelperImpl();

    public CachedBinderHelperImpl() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        return Json.Default;
    }
}
