package volume;

/**
 * Audio volume of the platform API. No caller uses a member of it yet.
 */
public interface VolumeSource {
}
