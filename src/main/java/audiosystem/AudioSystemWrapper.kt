package audiosystem

/** Access to the platform audio system; no member is called yet. */
interface AudioSystemWrapper
