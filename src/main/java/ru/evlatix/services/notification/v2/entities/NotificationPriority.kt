/*
 * Ranks notification priority with an integer value rising from DEFAULT at 0 to MAX at 2.
 */
package ru.evlatix.services.notification.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * NotificationPriority - приоритет уведомления
 */
@Serializable
@Parcelize
enum class NotificationPriority(val value: Int) : Parcelable {
    /**
     * Each value equals the constant's ordinal.
     */
    DEFAULT(0),
    HIGH(1),
    MAX(2)
}
