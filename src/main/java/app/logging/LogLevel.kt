package app.logging

/**
 * Levels of the core logger; [priority] is the matching android.util.Log priority, which the log
 * mode and the writer's minimum level are compared with.
 */
enum class LogLevel(val priority: Int) {
    V(2), D(3), I(4), W(5), E(6)
    ;

    /** The priority under the names some Java callers use. */
    val code: Int get() = priority

    fun value(): Int = priority

    /** The priority under the name the startup tracker's de-inlined log calls use. */
    fun priority(): Int = priority

    companion object {
        /** D under the name the startup tracker's de-inlined log calls use. */
        @JvmField
        val DEBUG = D
    }
}
