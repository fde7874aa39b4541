package a2dpsink

/** Access to the Bluetooth A2DP sink profile; no member is called yet. */
interface BluetoothA2dpSinkWrapper
