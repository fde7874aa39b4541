/*
 * Assembles the local messaging repository. A LocalMessagesRepository is built from the scope's
 * MessagingFlowSource, MessagingApi and dispatchers, then wrapped in a JsMessagingRepository that
 * takes dispatchers too. It has the same shape as RemoteMessagingRepositoryFactory, with
 * MessagingApi where that one has a MessagingClient.
 */
package app.di2;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import org.koin.core.scope.Scope;
import app.messaging2.MessagingApi;
import app.messaging3.MessagingFlowSource;
import app.messaging4.JsMessagingRepository;
import app.messaging4.LocalMessagesRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class LocalMessagingRepositoryFactory extends Lambda implements Function2 {
    public static final LocalMessagingRepositoryFactory INSTANCE = new LocalMessagingRepositoryFactory();

    public LocalMessagingRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope diScope = (Scope) scope;
        // MessagingApi is resolved ahead of the flow source even though it is passed second; the
        // remaining lookups run left to right inside the arguments.
        MessagingApi messagingApi = (MessagingApi)diScope.get(Reflection.getOrCreateKotlinClass(MessagingApi.class), null, null);
        return new JsMessagingRepository(new LocalMessagesRepository((MessagingFlowSource)diScope.get(
                Reflection.getOrCreateKotlinClass(MessagingFlowSource.class), null, null),
                messagingApi,
                (CoroutineDispatchers)diScope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null)),
                (CoroutineDispatchers)diScope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null)
        );
    }
}
