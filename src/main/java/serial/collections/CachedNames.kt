package serial.collections

/**
 * A descriptor that keeps the set of its element names at hand (kotlinx-serialization's
 * CachedNames, which is Kotlin-internal).
 */
interface CachedNames {
    /**
     * Lets a name lookup test membership without walking every element.
     */
    val serialNames: Set<String>
}
