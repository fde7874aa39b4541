package app.binder

/** State of a binding to one of the TV's system services. */
enum class ConnectionState {
    CONNECTED,
    DISCONNECTED,
    /**
     * ServiceBinding sets this when the binding dies, then rebinds at once.
     */
    BINDING_DIED,
    NULL_BINDING,
}
