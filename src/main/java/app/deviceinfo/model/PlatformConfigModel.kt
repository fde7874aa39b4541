package app.deviceinfo.model

/** Support contacts and debug switch of the platform. */
data class PlatformConfigModel(
    val supportPhone: PhoneContact,
    val supportEmail: String?,
    val debugViewVisible: Boolean,
    val supportShortPhone: PhoneContact,
)

/**
 * Both fields are nullable, but the PhoneContact values in PlatformConfigModel are never null.
 */
data class PhoneContact(val title: String?, val phone: String?)
