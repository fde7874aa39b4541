package ru.evlatix.services.user.settings.aidl.v2.entities

/**
 * Типы часовых поясов.
 */
public enum class TimezoneType {
    /**
     * Используется часовой пояс, заданный вручную.
     */
    MANUAL_TIMEZONE,

    /**
     * Используется автоматическое определение часового пояса ОС.
     */
    AUTOMATICALLY;
}
