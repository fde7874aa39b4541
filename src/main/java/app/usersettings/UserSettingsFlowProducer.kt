/*
 * Turns user-settings callbacks from a bound service into a stream of UserSettings for a
 * callbackFlow. The service is connected on entry, and the one listener is registered again each
 * time the connection state reports CONNECTED, so updates resume after a reconnect. The listener
 * maps each incoming DTO to UserSettings, filling defaults for missing optional fields, and pushes
 * the result into the channel. When the flow closes, awaitClose removes the listener and then
 * disconnects the service.
 */
package app.usersettings

import android.icu.util.TimeZone
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import ru.evlatix.services.user.settings.aidl.IUserSettingsListener
import ru.evlatix.services.user.settings.aidl.entities.UserSettingsDto
import ru.evlatix.services.user.settings.aidl.entities.TimezoneType
import settings.DeviceLockMode
import settings.ScreenSaverSource
import settings.ScreenSaverSourceSettings
import settings.Timezone.AutomaticTimezone
import settings.Timezone.ManualTimezone
import settings.UserSettings
import settings.VideoSourceSettings
import settings.VkPhotoSourceSettings
import app.binder.ConnectionState

/** The callbackFlow body below as the function object the Java manager hands to callbackFlow. */
internal class UserSettingsFlowProducer(
    private val manager: UserSettingsManagerImplV1
) : suspend (ProducerScope<UserSettings>) -> Unit {
    /**
     * Delegates to the extension function, so an instance can act as the producer lambda.
     */
    override suspend fun invoke(scope: ProducerScope<UserSettings>) = scope.userSettingsFlow(manager)
}

/**
 * Тело callbackFlow для userSettingsFlow в UserSettingsManagerImplV1:
 * подписывается на сервис настроек при каждом подключении и отписывается при закрытии.
 */
internal suspend fun ProducerScope<UserSettings>.userSettingsFlow(
    manager: UserSettingsManagerImplV1
) {
    val service = manager.service
    service.connect()

    val connectionFlow = service.connectionState

    val listener = SettingsListener(this, manager)

    // This collector runs in the producer scope and is cancelled with it; every CONNECTED emission
    // re-adds the same listener instance.
    connectionFlow.onEach { state ->
        if (state == ConnectionState.CONNECTED) {
            service.execute { it.addListener(listener) }
        }
    }.launchIn(this)

    // Suspends until the channel closes or the scope is cancelled. Removal is attempted before
    // disconnect, while the binding is still in place.
    awaitClose {
        manager.logContext.d { "mutableUserSettingsFlow closed " }
        service.tryExecute(UserSettingsV1ListenerRemover(listener))
        service.disconnect()
    }
}

private class SettingsListener(
    private val producerScope: ProducerScope<UserSettings>,
    private val manager: UserSettingsManagerImplV1
) : IUserSettingsListener.Stub() {
    override fun onUserSettingUpdated(dto: UserSettingsDto) {
        // Callbacks that arrive after the flow has closed are dropped instead of sent.
        if (!producerScope.isActive) return
        manager.logContext.d { "onUserSettingUpdated ${dto}" }

        // Missing screen saver settings fall back to the first ScreenSaverSource. A source name
        // that valueOf does not know throws, so the whole callback fails.
        val screenSaverSettingsMapped = dto.screenSaverSourceSettings?.let {
            ScreenSaverSourceSettings(
                ScreenSaverSource.valueOf(it.selectedScreenSaverSource),
                VideoSourceSettings(
                    it.videoSettings?.pickedVideos
                        .orEmpty()
                ),
                VkPhotoSourceSettings(
                    it.vkPhotoSettingsDto?.pickedAlbums
                        .orEmpty()
                        .map { it.toInt() }
                ),
            )
        } ?: ScreenSaverSourceSettings(ScreenSaverSource.values().first())

        val deviceLockMode = dto.deviceLockMode
        // An unknown or null lock mode value maps to the first DeviceLockMode rather than failing the
        // whole update.
        val lockMode = DeviceLockMode.values().firstOrNull { it.value == deviceLockMode }
            ?: DeviceLockMode.values().first()


        // A null isChildMode or devicePositionRelatesTV throws IllegalArgumentException with the
        // field name as its message. Other missing fields take defaults; for example, a null
        // screenSaverActivateTimeMin becomes 0.
        val userSettings = UserSettings(
            requireNotNull(dto.isChildMode) { "isChildMode" },
            requireNotNull(dto.devicePositionRelatesTV) { "devicePositionRelatesTV" },
            dto.screenSaverActivateTimeMin ?: 0,
            dto.isNotificationSoundEnabled ?: true,
            dto.isIrBlasterEnabled ?: false,
            dto.isLedMicrophoneEnabled ?: false,
            dto.isHdmiCECControlEnabled ?: true,
            dto.isFlyingCarouselEnabled ?: false,
            dto.timezoneUserSettings?.let {
                // Only the MANUAL_TIMEZONE name yields ManualTimezone, whose display name is the
                // generic location name in Russian. Any other type string, or a missing timezone
                // setting, gives AutomaticTimezone.
                when (it.timezoneType) {
                    TimezoneType.MANUAL_TIMEZONE.name -> ManualTimezone(
                        it.timezone.id,
                        it.timezone.offset,
                        TimeZone.getTimeZone(it.timezone.id).getDisplayName(true, TimeZone.GENERIC_LOCATION, Locale("ru","RU"))
                    )
                    else -> AutomaticTimezone.INSTANCE
                }
            } ?: AutomaticTimezone.INSTANCE,
            screenSaverSettingsMapped,
            lockMode,
            dto.selectedTvProvider.takeIf { it.isNullOrBlank().not() }
        )
        // trySend does not suspend in this binder callback, and its result is ignored, so any
        // value the channel cannot accept is lost.
        producerScope.trySend(userSettings)
    }
}
