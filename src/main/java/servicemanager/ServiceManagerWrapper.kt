package servicemanager

/** Access to the platform service manager; no member is called yet. */
interface ServiceManagerWrapper
