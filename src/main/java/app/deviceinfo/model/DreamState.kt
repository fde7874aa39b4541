package app.deviceinfo.model

/** Whether the TV shows its screensaver; unknown names read as AWAKE. */
enum class DreamState { AWAKE, DREAMING }
