package app.notification

import app.notification2.NotificationListener
import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationCenterStateDto

/**
 * The app's INotificationCenterListener: each state the notification service sends (transaction
 * 11) goes to [stateCallback].
 */
class NotificationCenterStateListenerV2(
    @JvmField val stateCallback: StateCallback,
) : NotificationListener.NotificationCenterListenerStub() {

    /**
     * A fun interface, so a lambda can be passed; state may be null, and the callback must accept
     * that.
     */
    fun interface StateCallback {
        fun onStateChanged(state: NotificationCenterStateDto?)
    }
}
