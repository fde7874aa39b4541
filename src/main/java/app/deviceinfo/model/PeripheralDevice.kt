package app.deviceinfo.model

/** An input device connected to the TV; [keyboardLayout] is the code of its layout name. */
data class PeripheralDevice(
    val id: Int,
    val name: String?,
    val descriptor: String?,
    val vendorId: Int,
    val productId: Int,
    val isExternal: Boolean,
    val isEnabled: Boolean,
    val sources: Set<PeripheralSource>,
    val keyboardLayout: Int,
) {
    /**
     * sources is a Set, so one device can carry several sources, and a repeated source is held
     * once.
     */
    enum class PeripheralSource {
        USB,
        BLUETOOTH,
        KEYBOARD,
        MOUSE,
        GAMEPAD,
        JOYSTICK,
        DPAD,
        TOUCHPAD,
    }
}
