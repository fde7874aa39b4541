package app.binder

/** A connection shared by several users that disconnects some time after the last one is done. */
interface CachedBinderHelper<T> : ConnectionStateHolder<T> {
    /**
     * Whether the shared connection is bound, as the last connect reported it.
     */
    val isConnected: Boolean
}
