package shade

/** What ShadeConnectionCollector runs each time the shade service is connected. */
fun interface ShadeConnectedHandler {
    /**
     * emit suspends until this returns, so connections are handled one at a time.
     */
    suspend fun onConnected()
}
