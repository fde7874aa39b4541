package app.deviceinfo.model

/** Whether the TV's screen is on; unknown names read as ON. */
enum class ScreenState { ON, OFF }
