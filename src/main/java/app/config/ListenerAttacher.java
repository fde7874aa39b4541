package app.config;

import functions.Function1;
import jvm.Lambda;
import stdlib.Unit;

public final class ListenerAttacher extends Lambda implements Function1 {
    public final ConfigRepositoryImpl repository;

    public ListenerAttacher(ConfigRepositoryImpl repository) {
        super(1);
        this.repository = repository;
    }

    /**
     * Receives the connected service and registers the repository's holder as its listener. The
     * argument must be a ConfigListenerService.
     */
    @Override
    public final Object invoke(Object configListenerService) {
        ((ConfigListenerService) configListenerService).registerListener(repository.holder);
        return Unit.INSTANCE;
    }
}
