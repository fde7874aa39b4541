package localepicker

/** Access to the platform locale picker; no member is called yet. */
interface LocalePickerWrapper
