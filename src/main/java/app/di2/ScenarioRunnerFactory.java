package app.di2;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import app.di.DiScope;
import app.messaging.MessagingClient;
import app.messaging3.MessagingFlowSource;
import app.messaging4.JsMessagingRepository;
import app.messaging4.RemoteMessagesRepository;
import function.SuspendFunction2;
import runtime.Lambda;
import runtime.TypeKey;

/**
 * DI factory for a JsMessagingRepository backed by the remote messages repository.
 */
public final class ScenarioRunnerFactory extends Lambda implements SuspendFunction2 {
    public static final ScenarioRunnerFactory INSTANCE = new ScenarioRunnerFactory();

    public ScenarioRunnerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        // The same CoroutineDispatchers binding is resolved twice, once for the inner repository
        // and once for the wrapper; both must be registered in the scope.
        return new JsMessagingRepository(new RemoteMessagesRepository((MessagingClient)diScope.get(null,
                TypeKey.of(MessagingClient.class), null),
                (MessagingFlowSource)diScope.get(null, TypeKey.of(MessagingFlowSource.class), null),
                (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null)),
                (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null)
        );
    }
}
