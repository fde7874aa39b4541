package systemproperties

/** Access to the platform system properties; no member is called yet. */
interface SystemPropertiesWrapper
