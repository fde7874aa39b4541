package platform.version;

/**
 * The SDK level the app runs on, behind an interface so it can be replaced in tests.
 */
public interface SdkVersionProvider {
    /**
     * The raw API level, for example 33 on Android 13.
     */
    int sdkInt();
}
