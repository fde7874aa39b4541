package ru.evlatix.services.user.settings.aidl.entities

/**
 * Enumerates the two timezone setting modes, with no parceling of its own.
 */
enum class TimezoneType {
    MANUAL_TIMEZONE,
    AUTOMATICALLY,
}
