package state

/** State the music view model holds for its lifetime and clears when it is cleared. */
fun interface StateHolder {
    /**
     * A single abstract method, so a lambda can implement it.
     */
    fun clear()
}
