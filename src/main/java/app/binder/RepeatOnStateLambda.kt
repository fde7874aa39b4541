package app.binder


class RepeatOnStateLambda(private val block: suspend (holder: ConnectionStateHolder<Any>) -> Unit, private val holder: ConnectionStateHolder<Any>) {
    suspend fun invoke(state: ConnectionState) {
        // The state argument is never read; block always receives the holder.
        block(holder)
    }
}
