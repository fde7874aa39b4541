/*
 * Holds the device identity: all identity strings may be null, while flags is a non-null list of
 * DeviceFlag values. As a data class it gets equals, hashCode and copy over all nine properties.
 */
package app.deviceinfo.model

/** The TV's identity and feature flags, as the device info service reports them. */
data class DeviceInfo2(
    val deviceId: String?,
    val version: String?,
    val vendor: String?,
    val product: String?,
    val brandName: String?,
    val displayName: String?,
    val userAgentPostfix: String?,
    val flags: List<DeviceFlag>,
    val surface: String?,
) {
    enum class DeviceFlag {
        UNDEFINED_FLAG,
        HAS_YOUTUBE,
        HAS_BLUETOOTH,
        HAS_SMOTRESHKA,
        CAN_OPEN_APPS,
        HAS_USER_CONTROLLED_CEC,
        HAS_SERVER_DEFINED_CEC,
        IS_EDU_MODE,
        MUSIC_ENABLE_FLAC,
        MUSIC_SHOW_VISUALIZER,
        HOME_SECURITY_FEATURE_ENABLED,
        MUSIC_BLE_DEEPLINK_FEATURE_ENABLED,
    }
}
