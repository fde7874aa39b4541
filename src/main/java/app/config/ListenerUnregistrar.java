package app.config;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ListenerUnregistrar extends Lambda implements Function1 {
    public final ConfigRepositoryImpl repository;

    public ListenerUnregistrar(ConfigRepositoryImpl repository) {
        // Arity 1: the only argument is the service.
        super(1);
        this.repository = repository;
    }

    /**
     * Receives the connected service and unregisters the repository's holder from it. The
     * argument must be a ConfigListenerService.
     */
    @Override
    public final Object invoke(Object configListenerService) {
        ((ConfigListenerService) configListenerService).unregisterListener(repository.holder);
        // Returns Unit so the class fits a Kotlin (service) -> Unit function.
        return Unit.INSTANCE;
    }
}
