// Stands in for the TV's user settings service, version 2: ru.evlatix.services/.user.settings.v2.UserSettingsService
// (descriptor ru.evlatix.services.user.settings.aidl.v2.IUserSettingsService), not the app's code.
// Keeps the listeners added with it (11; removed with 21) and sends each the settings it serves
// (listener 11, onUserSettingUpdated) when it is added, and to all of them on update(). By default
// it serves user_settings.json beside this file.
package hosts

import android.content.Context
import android.os.IBinder
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsListener
import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsService
import ru.evlatix.services.user.settings.aidl.v2.entities.BooleanWrapper
import ru.evlatix.services.user.settings.aidl.v2.entities.IntWrapper
import ru.evlatix.services.user.settings.aidl.v2.entities.ScreenSaverSourceSettingsDto
import ru.evlatix.services.user.settings.aidl.v2.entities.TimezoneDto
import ru.evlatix.services.user.settings.aidl.v2.entities.TimezoneUserSettingsDto
import ru.evlatix.services.user.settings.aidl.v2.entities.UserSettingsDto
import ru.evlatix.services.user.settings.aidl.v2.entities.VideoSettingsDto
import ru.evlatix.services.user.settings.aidl.v2.entities.VkPhotoSettingsDto

class UserSettingsServiceV2StandIn(settingsJson: String = defaultSettings()) : IUserSettingsService.Stub() {
    @Volatile
    var settings: UserSettingsDto = parse(settingsJson)
        private set

    /** The listeners' binders, in the order they were added. */
    val listeners = CopyOnWriteArrayList<IBinder>()

    /** How many times a listener was added (each reconnect adds it again). */
    @Volatile
    var addCount = 0
        private set

    /** Serves [json] from now on and sends it to every listener. */
    fun update(json: String) {
        settings = parse(json)
        listeners.forEach { send(it) }
    }

    override fun addListener(listener: IUserSettingsListener) {
        addCount++
        val binder = listener.asBinder()
        listeners.addIfAbsent(binder)
        send(binder)
    }

    override fun removeListener(listener: IUserSettingsListener) {
        listeners.remove(listener.asBinder())
    }

    private fun send(listener: IBinder) {
        IUserSettingsListener.Stub.Proxy(StandInServices.remote(listener)).onUserSettingUpdated(settings)
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.user.settings.v2.UserSettingsService"

        @JvmStatic
        fun install(app: Context, standIn: UserSettingsServiceV2StandIn = UserSettingsServiceV2StandIn()): UserSettingsServiceV2StandIn {
            StandInServices.register(app, PACKAGE, CLASS, standIn)
            return standIn
        }

        /** user_settings.json: from the classpath (hosts/user_settings.json) or beside this file. */
        @JvmStatic
        fun defaultSettings(): String = StandInServices.data("user_settings.json")

        private fun JSONObject.bool(name: String) = if (has(name)) BooleanWrapper(getBoolean(name)) else null
        private fun JSONObject.int(name: String) = if (has(name)) IntWrapper(getInt(name)) else null
        private fun JSONObject.str(name: String) = if (has(name)) getString(name) else null
        private fun JSONObject.strings(name: String) = getJSONArray(name).let { a -> List(a.length()) { a.getString(it) } }

        fun parse(json: String): UserSettingsDto {
            val o = JSONObject(json)
            return UserSettingsDto(
                isChildMode = o.bool("isChildMode"),
                devicePositionRelatesTV = o.int("devicePositionRelatesTV"),
                screenSaverActivateTimeMin = o.int("screenSaverActivateTimeMin"),
                isNotificationSoundEnabled = o.bool("isNotificationSoundEnabled"),
                isIrBlasterEnabled = o.bool("isIrBlasterEnabled"),
                isLedMicrophoneEnabled = o.bool("isLedMicrophoneEnabled"),
                isHdmiCECControlEnabled = o.bool("isHdmiCECControlEnabled"),
                isFlyingCarouselEnabled = o.bool("isFlyingCarouselEnabled"),
                timezoneUserSettings = o.optJSONObject("timezoneUserSettings")?.let {
                    val zone = it.getJSONObject("timezone")
                    TimezoneUserSettingsDto(it.getString("timezoneType"), TimezoneDto(zone.getString("id"), zone.getInt("offset")))
                },
                screenSaverSourceSettings = o.optJSONObject("screenSaverSourceSettings")?.let {
                    ScreenSaverSourceSettingsDto(
                        it.getString("selectedScreenSaverSource"),
                        it.optJSONObject("videoSettings")?.let { v -> VideoSettingsDto(v.strings("pickedVideos")) },
                        it.optJSONObject("vkPhotoSettingsDto")?.let { v -> VkPhotoSettingsDto(v.strings("pickedAlbums")) },
                    )
                },
                deviceLockMode = o.str("deviceLockMode"),
                selectedTvProvider = o.str("selectedTvProvider"),
            )
        }
    }
}
