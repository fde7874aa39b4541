package volume;

/**
<<<<<<< HEAD
 * The platform's volume source; callers only pass it around, no member is called.
=======
 * Audio volume of the platform API. No caller uses a member of it yet.
>>>>>>> h4b
 */
public interface VolumeSource {
}
