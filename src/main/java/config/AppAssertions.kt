package config

/**
 * Whether the app's own assertions run (kotlin's `_Assertions.ENABLED`, internal to the standard
 * library): MusicApplication turns them off before it checks its log outputs.
 */
object AppAssertions {
    @JvmField
    var assertionsEnabled: Boolean = false
}
