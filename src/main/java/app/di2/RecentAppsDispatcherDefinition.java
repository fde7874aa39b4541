/*
 * Builds the recent-apps dispatcher for Koin. From the Scope receiver it resolves the context, the
 * coroutine dispatchers, the logger factory and the BinderHelper, then wraps them in a
 * RecentAppsLauncher. It reads the launcher's fields back to create a cached binding through
 * BinderHelper.createCached. RecentAppsDispatcherImpl is then built from the dispatchers, that
 * binding and the logger factory. The parameters argument is ignored.
 */
package app.di2;

import android.content.Context;

import app.binder.BinderHelper;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import recent.apps.RecentAppsBinderConverter;
import recent.apps.RecentAppsDispatcherImpl;
import recent.apps.RecentAppsLauncher;

/**
 * DI factory for the recent-apps dispatcher (the recent-apps tile), bound to the recent apps
 * service through the shared BinderHelper; each call connects the binding (cached between calls).
 */
public final class RecentAppsDispatcherDefinition extends Lambda implements Function2 {
    public static final RecentAppsDispatcherDefinition INSTANCE = new RecentAppsDispatcherDefinition();

    public RecentAppsDispatcherDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Context is looked up without a qualifier, so it is whichever Context the module binds
        // unqualified.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        LoggerFactory loggerFactory = (LoggerFactory) scope.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);
        BinderHelper binderHelper = (BinderHelper) scope.get(Reflection.getOrCreateKotlinClass(BinderHelper.class), null, null);
        // The launcher must exist before the binding is made, because it supplies
        // recentAppsIntent, which createCached needs.
        RecentAppsLauncher launcher = new RecentAppsLauncher(context, dispatchers, loggerFactory, binderHelper);
        return new RecentAppsDispatcherImpl(launcher.dispatchers,
                launcher.binderHelper.createCached(launcher.context, launcher.recentAppsIntent, "RecentAppsDispatcherImpl", 3000L, RecentAppsBinderConverter.INSTANCE),
                launcher.loggerFactory);
    }
}
