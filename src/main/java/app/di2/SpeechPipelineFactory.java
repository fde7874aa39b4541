package app.di2;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import app.di.DiScope;
import app.messaging2.MessagingApi;
import app.messaging3.MessagingFlowSource;
import app.messaging4.JsMessagingRepository;
import app.messaging4.LocalMessagesRepository;
import function.SuspendFunction2;
import runtime.Lambda;
import runtime.TypeKey;

/**
 * DI factory for a JsMessagingRepository backed by the local messages repository, using
 * MessagingApi in place of a remote client.
 */
public final class SpeechPipelineFactory extends Lambda implements SuspendFunction2 {
    public static final SpeechPipelineFactory INSTANCE = new SpeechPipelineFactory();

    public SpeechPipelineFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        MessagingApi messagingApi = (MessagingApi)diScope.get(null, TypeKey.of(MessagingApi.class), null);
        // Dispatchers are resolved twice, for the inner repository and the wrapper.
        return new JsMessagingRepository(new LocalMessagesRepository((MessagingFlowSource)diScope.get(null,
                TypeKey.of(MessagingFlowSource.class), null),
                messagingApi,
                (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null)),
                (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null)
        );
    }
}
