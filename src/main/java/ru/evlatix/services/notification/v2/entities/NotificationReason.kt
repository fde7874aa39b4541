package ru.evlatix.services.notification.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Says why a notification ended: skipped, a button was clicked, or the deeplink was followed.
 */
@Parcelize
sealed class NotificationReason : Parcelable {

    /**
     * Уведомление пропущено по причине [skipType]
     */
    data class ReasonSkipped(val skipType: SkipType) : NotificationReason() {

        @Parcelize
        enum class SkipType(private val code: Int) : Parcelable {
            /**
             * Code is private, so callers compare enum constants and never the integers 0 to 3.
             */
            SKIP_BY_USER(0),
            SKIP_BY_TIMEOUT(1),
            SKIP_BY_OTHER_NOTIFICATION(2),
            SKIP_BY_SYSTEM(3)
        }
    }

    /**
     * Пользователь нажал на кнопку уведомления [buttonId]
     */
    data class ReasonButtonClick(val buttonId: String) : NotificationReason()

    /**
     * Пользователь перешел по диплинку уведомления
     */
    object ReasonDeeplink : NotificationReason()
}
