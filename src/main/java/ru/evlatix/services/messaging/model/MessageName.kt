package ru.evlatix.services.messaging.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The kind of message the messaging service sends on (its own model, written into the request
 * before the payload); the app's ServiceAction names the same kinds.
 */
@Parcelize
enum class MessageName : Parcelable {
    /**
     * Kept in step with the app's ServiceAction, which names the same kinds.
     */
    SERVER_ACTION,
    RUN_APP,
    RUN_APP_DEEPLINK,
    HEARTBEAT,
    GET_IHUB_TOKEN,
    UPDATE_IP,
    CLOSE_APP
}
