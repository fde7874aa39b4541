/*
 * Assembles the remote messaging repository. A RemoteMessagesRepository is built from the scope's
 * MessagingClient, MessagingFlowSource and dispatchers, then wrapped in a JsMessagingRepository
 * that also receives dispatchers.
 */
package app.di2;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import org.koin.core.scope.Scope;
import app.messaging.MessagingClient;
import app.messaging3.MessagingFlowSource;
import app.messaging4.JsMessagingRepository;
import app.messaging4.RemoteMessagesRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RemoteMessagingRepositoryFactory extends Lambda implements Function2 {
    public static final RemoteMessagingRepositoryFactory INSTANCE = new RemoteMessagingRepositoryFactory();

    public RemoteMessagingRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope diScope = (Scope) scope;
        // All four lookups run inside the constructor arguments, left to right, so a missing
        // MessagingClient definition fails before the others are tried.
        return new JsMessagingRepository(new RemoteMessagesRepository((MessagingClient)diScope.get(
                Reflection.getOrCreateKotlinClass(MessagingClient.class), null, null),
                (MessagingFlowSource)diScope.get(Reflection.getOrCreateKotlinClass(MessagingFlowSource.class), null, null),
                (CoroutineDispatchers)diScope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null)),
                (CoroutineDispatchers)diScope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null)
        );
    }
}
