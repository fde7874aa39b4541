package app.deviceinfo

/**
 * The input-event statistics repository that DeviceInfoApi exposes beside the device info one.
 * Nothing calls a member of it yet, so it has none.
 */
interface InputEventStatsRepository
