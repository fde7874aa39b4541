package bluetoothprofile

/** Creates wrappers of Bluetooth profiles. */
interface BluetoothProfileWrapperFactory
