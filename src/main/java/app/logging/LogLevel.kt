package app.logging

/**
 * Levels of the core logger; [priority] is the matching android.util.Log priority, which the log
 * mode and the writer's minimum level are compared with.
 */
enum class LogLevel(val priority: Int) {
    /**
     * The values equal Log.VERBOSE through Log.ERROR, so they compare directly with Log
     * priorities.
     */
    V(2), D(3), I(4), W(5), E(6)
}
