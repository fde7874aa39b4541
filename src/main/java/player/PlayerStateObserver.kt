package player

import state.StateHolder

/**
 * The player's side of the music view model: [start] is called once the view model's collectors are
 * attached, [clear] when the view model is cleared. The page plays the music itself, so there is
 * nothing for either to do here. Bound as PlayerController and as StateHolder.
 */
class PlayerStateObserver : PlayerController, StateHolder {
    /**
     * Both are no-ops, so calling them any number of times has no effect.
     */
    override fun start() {}

    override fun clear() {}
}
