/*
 * Lists built-in background kinds that NotificationBackground.DefaultType wraps, each with a
 * string code.
 */
package ru.evlatix.services.notification.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * NotificationBackgroundType - встроенные типы бэкграундов уведомлений
 */
@Serializable
@Parcelize
enum class NotificationBackgroundType(val code: String) : Parcelable {
    /**
     * Serialization writes constant names like DEFAULT, not code.
     */
    DEFAULT("default"),
    SYSTEM("system"),
    WARNING("warning"),
    ERROR("error")
}
