package settings

/**
 * Where the screensaver takes its pictures from; the host sends the constant's name. The first one
 * is the default. The names follow the source settings the app keeps (video, VK photo, stream).
 */
enum class ScreenSaverSource {
    /**
     * Keep VIDEO first; reordering the constants changes the default source.
     */
    VIDEO,
    VK_PHOTO,
    STREAM_VIDEO,
}
