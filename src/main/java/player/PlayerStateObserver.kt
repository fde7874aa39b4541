package player

import state.StateHolder

/**
 * The player's side of the music view model: [start] is called once the view model's collectors are
 * attached, [clear] when the view model is cleared. The page plays the music itself, so all it keeps
 * is whether the view model is live. Bound as PlayerController and as StateHolder.
 */
class PlayerStateObserver : PlayerController, StateHolder {
    @Volatile
    var started = false
        private set

    override fun start() {
        started = true
    }

    override fun clear() {
        started = false
    }
}
