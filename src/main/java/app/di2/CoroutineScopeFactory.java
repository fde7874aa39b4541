/*
 * Builds a coroutine scope whose context is the container's unconfined dispatcher combined with a
 * CoroutineErrorHandler and the handler from ChannelUtils.
 */
package app.di2;

import org.koin.core.scope.Scope;
import app.logging.ChannelUtils;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import coroutine.runtime.CoroutineErrorHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CoroutineScopeFactory extends Lambda implements Function2 {
    public static final CoroutineScopeFactory INSTANCE = new CoroutineScopeFactory();

    public CoroutineScopeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;

        CoroutineDispatchers dispatchers = (CoroutineDispatchers)
                container.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        // When contexts are combined with plus, a later element replaces an earlier one with the
        // same key. If CoroutineErrorHandler and the ChannelUtils handler share a key, the
        // ChannelUtils one wins.
        CoroutineContext context = dispatchers.getUnconfined()
                .plus(new CoroutineErrorHandler())
                .plus(ChannelUtils.createExceptionHandler());

        return CoroutineScopeKt.CoroutineScope(context);
    }
}
