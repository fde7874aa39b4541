package app.config

import app.binder.ConnectionStateHolder

/**
 * Registers the repository's callback on the service once it is connected.
 */

class ListenerRegistrar(
    private val repository: ConfigRepositoryImpl
) {

    /**
     * The callback is registered through the holder, so it runs against whatever service the
     * holder currently has.
     */
    suspend operator fun invoke(connectionState: ConnectionStateHolder<ConfigListenerService>) {
        // execute waits until the service is connected, so registration can happen at a later
        // connect.
        connectionState.execute({
            it.registerListener(repository.holder)
        })
    }

}
