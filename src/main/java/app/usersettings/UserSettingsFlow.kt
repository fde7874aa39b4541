/*
 * Turns a bound user settings service into a stream of UserSettings values. When invoked with a
 * producer scope, it connects the service and registers a listener each time the connection state
 * becomes CONNECTED. It then keeps the producer open until the collector stops; on close it
 * removes the listener and disconnects. The listener turns each incoming DTO into a UserSettings,
 * filling defaults for absent optional values, and offers the result to the scope without
 * suspending.
 */
package app.usersettings

import android.icu.util.TimeZone
import app.binder.ConnectionState
import app.logging.LogLevel
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsListener
import ru.evlatix.services.user.settings.aidl.v2.entities.TimezoneType
import ru.evlatix.services.user.settings.aidl.v2.entities.UserSettingsDto
import settings.DeviceLockMode
import settings.ScreenSaverSource
import settings.ScreenSaverSourceSettings
import settings.Timezone
import settings.UserSettings
import settings.VideoSourceSettings
import settings.VkPhotoSourceSettings

/**
 * Implements the suspend function type, so an instance can be passed directly wherever a
 * ProducerScope block is expected.
 */
internal class UserSettingsFlow(
    private val manager: UserSettingsManagerImplV2
) : suspend (ProducerScope<UserSettings>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<UserSettings>) = scope.run()

    suspend fun ProducerScope<UserSettings>.run() {
        manager.service.connect()

        val settingsListener = SettingsListener(this, manager)
        val serviceStates = manager.service.connectionState

        // The listener is added on every CONNECTED emission, so a reconnect registers it again;
        // the collecting job runs in the producer scope and ends with it.
        serviceStates
            .onEach { state ->
                if (state == ConnectionState.CONNECTED) {
                    manager.service.execute {
                        it.addListener(settingsListener)
                    }
                }
            }
            .launchIn(this)

        // awaitClose suspends until the channel is closed or cancelled; without it run would
        // return and the producer would finish at once. Cleanup removes the listener before
        // disconnecting.
        awaitClose {
            manager.logContext.d {
                "mutableUserSettingsFlow closed "
            }

            manager.service.tryExecute(
                UserSettingsV2ListenerRemover(
                    settingsListener,
                ),
            )
            manager.service.disconnect()
        }
    }

    private class SettingsListener(
        private val scope: ProducerScope<UserSettings>,
        private val manager: UserSettingsManagerImplV2,
    ) : IUserSettingsListener.Stub() {
        override fun onUserSettingUpdated(dto: UserSettingsDto) {
            // Callbacks that arrive after the producer is cancelled are dropped.
            if (!scope.isActive) return

            // A blank provider id becomes null.
            val providerId = dto
                .selectedTvProvider
                ?.takeUnless { it.isBlank() }

            // valueOf throws if the source name matches no ScreenSaverSource, and toInt throws on
            // a non-numeric album id. A missing settings DTO falls back to the first declared
            // source.
            val screenSettings = dto.screenSaverSourceSettings?.let { screenSettingsDto ->
                ScreenSaverSourceSettings(
                    ScreenSaverSource.valueOf(screenSettingsDto.selectedScreenSaverSource),
                    screenSettingsDto.videoSettings?.pickedVideos.orEmpty().let {
                        VideoSourceSettings(it)
                    },
                    screenSettingsDto.vkPhotoSettingsDto?.pickedAlbums
                        ?.map(String::toInt).orEmpty().let {
                            VkPhotoSourceSettings(it)
                        },
                )
            } ?: ScreenSaverSourceSettings(ScreenSaverSource.values().first())

            // An unknown lock mode value falls back to the first declared DeviceLockMode.
            val lockMode = DeviceLockMode.values().firstOrNull {
                it.value == dto.deviceLockMode
            } ?: DeviceLockMode.values().first()

            // A null child mode or TV position flag throws IllegalArgumentException naming the
            // field; the other fields take the defaults shown.
            val userSettings = UserSettings(
                requireNotNull(dto.isChildMode?.value) { "isChildMode" },
                requireNotNull(
                    dto.devicePositionRelatesTV?.value
                ) { "devicePositionRelatesTV" },
                dto.screenSaverActivateTimeMin?.value ?: 0,
                dto.isNotificationSoundEnabled?.value ?: true,
                dto.isIrBlasterEnabled?.value ?: false,
                dto.isLedMicrophoneEnabled?.value ?: false,
                dto.isHdmiCECControlEnabled?.value ?: true,
                dto.isFlyingCarouselEnabled?.value ?: false,
                dto.timezoneUserSettings
                    ?.takeIf {
                        // Only the MANUAL_TIMEZONE type yields ManualTimezone, with a Russian
                        // generic-location display name; any other type, or no timezone settings,
                        // gives AutomaticTimezone.
                        it.timezoneType == TimezoneType.MANUAL_TIMEZONE.name
                    }
                    ?.let {
                        Timezone.ManualTimezone(
                            it.timezone.id,
                            it.timezone.offset,
                            TimeZone
                                .getTimeZone(it.timezone.id)
                                .getDisplayName(true, TimeZone.GENERIC_LOCATION, Locale("ru", "RU")),
                        )
                    }
                    ?: Timezone.AutomaticTimezone.INSTANCE,
                screenSettings,
                lockMode,
                providerId,
            )

            manager
                .logContext
                .v {
                    "onUserSettingUpdated $userSettings"
                }

            // trySend does not suspend the callback thread; if the value cannot be added at once,
            // for example because the channel is closed, this update is lost.
            scope.trySend(userSettings)
        }
    }
}
