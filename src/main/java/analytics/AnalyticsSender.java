/*
 * Contract for recording one analytics event as a key and value pair.
 */
package analytics;

public interface AnalyticsSender {
    public abstract void send(String key, String value);
}
