package app.binder


class RepeatOnStateLambda(private val block: suspend (flow: ConnectionStateHolder<Any>) -> Unit, private val flow: ConnectionStateHolder<Any>) {
    suspend fun invoke(state: ConnectionState) {
        // The state argument is never read; block always receives the held flow.
        block(flow)
    }
}
