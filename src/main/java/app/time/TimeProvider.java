package app.time;

/**
 * The music app's clock, read when a startup or web-view event is stamped (the metrics delegate's
 * storage and clock, the startup tracker's timeProvider; bound in Koin as configuration.ConfigProvider).
 */
public interface TimeProvider {
    /**
     * Milliseconds since the epoch.
     */
    long now();
}
