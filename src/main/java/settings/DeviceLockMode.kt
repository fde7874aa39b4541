package settings

/**
 * How the TV is locked; [value] is the string the host sends. An unknown value falls back to the
 * first constant.
 */
enum class DeviceLockMode(val value: String) {
    /**
     * Each value equals its name; keep the value fixed if a constant is renamed.
     */
    NONE("NONE"),
    PIN_CODE("PIN_CODE"),
}
