package powermanager

/** Access to the platform power manager; no member is called yet. */
interface PowerManagerWrapper
