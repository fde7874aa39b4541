package device

/**
 * Device models told apart by the lowercased Build.PRODUCT; UNKNOWN matches nothing and is the
 * fallback.
 */
enum class DeviceModel(val matcher: Regex) {
    STARGATE(Regex(".*stargate.*")),
    /**
     * (?!) is an empty negative lookahead that always fails, so UNKNOWN matches no input.
     */
    UNKNOWN(Regex("(?!)")),
}
