package bluetoothdevice

/** Creates wrappers of Bluetooth devices. */
interface BluetoothDeviceWrapperFactory
