/*
 * Koin definition that builds a LocalMessagingManagerImpl from the resolving scope's Context and
 * CoroutineDispatchers; CoreModuleDefinition registers it as the MessagingApi singleton, so it
 * runs on the first MessagingApi lookup.
 */
package app.di2;

import android.content.Context;

import app.messaging2.LocalMessagingManagerImpl;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class LocalMessagingManagerFactory extends Lambda implements Function2 {
    public static final LocalMessagingManagerFactory INSTANCE = new LocalMessagingManagerFactory();

    public LocalMessagingManagerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        Scope resolver = (Scope) scopeArg;
        // Both get calls use no qualifier and throw if the scope cannot resolve that type, so
        // Context and CoroutineDispatchers must be resolvable when this runs.
        return new LocalMessagingManagerImpl((Context) resolver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (CoroutineDispatchers) resolver.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null));
    }
}
