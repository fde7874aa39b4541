package volume;

/**
 * The platform's volume source; callers only pass it around, no member is called.
 */
public interface VolumeSource {
}
