package androidx.startup;

/**
 * Stand-in for AndroidX startup's StartupException (an Android archive this build cannot use): the
 * unchecked exception an initializer's failure is wrapped in.
 */
public final class StartupException extends RuntimeException {
    public StartupException(Throwable throwable) {
        super(throwable);
    }
}
