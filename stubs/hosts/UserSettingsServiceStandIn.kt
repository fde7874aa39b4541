// Stands in for the TV's user settings service, version 1: ru.evlatix.services/.user.settings.UserSettingsService
// (descriptor ru.evlatix.services.user.settings.aidl.IUserSettingsService), not the app's code.
// Keeps the listeners added with it (11; removed with 21) and sends each the settings it serves
// (listener 11, onUserSettingUpdated) when it is added, and to all of them on update(). By default
// it serves user_settings.json beside this file.
package hosts

import android.content.Context
import android.os.IBinder
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import ru.evlatix.services.user.settings.aidl.IUserSettingsListener
import ru.evlatix.services.user.settings.aidl.IUserSettingsService
import ru.evlatix.services.user.settings.aidl.entities.ScreenSaverSourceSettingsDto
import ru.evlatix.services.user.settings.aidl.entities.timezone.TimezoneDto
import ru.evlatix.services.user.settings.aidl.entities.timezone.TimezoneUserSettingsDto
import ru.evlatix.services.user.settings.aidl.entities.UserSettingsDto
import ru.evlatix.services.user.settings.aidl.entities.VideoSettingsDto
import ru.evlatix.services.user.settings.aidl.entities.VkPhotoSettingsDto

class UserSettingsServiceStandIn(settingsJson: String = defaultSettings()) : IUserSettingsService.Stub() {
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

    /** What the app saved, set as PIN code or asked to enable, in order. */
    val received = CopyOnWriteArrayList<Any?>()

    override fun saveSettings(userSettingsDto: UserSettingsDto?) {
        received += userSettingsDto
    }

    override fun setPinCode(pinCode: String?) {
        received += "setPinCode"
    }

    override fun isPinCodeCorrect(pinCode: String?): Boolean = false

    override fun enableChildMode() {
        received += "enableChildMode"
    }

    private fun send(listener: IBinder) {
        IUserSettingsListener.Stub.Proxy(StandInServices.remote(listener)).onUserSettingUpdated(settings)
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.user.settings.UserSettingsService"

        @JvmStatic
        fun install(app: Context, standIn: UserSettingsServiceStandIn = UserSettingsServiceStandIn()): UserSettingsServiceStandIn {
            StandInServices.register(app, PACKAGE, CLASS, standIn)
            return standIn
        }

        /** user_settings.json: from the classpath (hosts/user_settings.json) or beside this file. */
        @JvmStatic
        fun defaultSettings(): String = StandInServices.data("user_settings.json")

        private fun JSONObject.bool(name: String) = if (has(name)) getBoolean(name) else null
        private fun JSONObject.int(name: String) = if (has(name)) getInt(name) else null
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
