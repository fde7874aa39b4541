package player

/** Started by the music view model once all its collectors are attached. */
fun interface PlayerController {
    /**
     * A fun interface, so a lambda can stand in for it.
     */
    fun start()
}
