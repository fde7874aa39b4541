package analytics;

/**
 * Single entry point for analytics events, given as two strings.
 */
public interface Analytics2 {
    public abstract void send2(String str, String str2);
}
