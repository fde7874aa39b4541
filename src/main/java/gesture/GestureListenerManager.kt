package gesture

/** The app's access to the TV's camera gestures. */
interface GestureListenerManager : GestureService {
    /** The next [gesture] goes to [listener] alone, once, instead of to the other listeners. */
    fun listenOnce(gesture: Gesture, listener: GestureService.GestureListener)

    fun addStateListener(callback: GestureService.ActionCallback)

    /**
     * In the implementation shown, removing the last callback keeps the service bound; close()
     * unbinds it.
     */
    fun removeStateListener(callback: GestureService.ActionCallback)
}
