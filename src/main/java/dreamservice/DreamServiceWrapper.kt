package dreamservice

/** Access to the platform dream (screen saver) service; no member is called yet. */
interface DreamServiceWrapper
