package app.logging2;

/**
 * An output of the common logger: LoggerConfig (logcat), Timestamps (stdout) or NullLogItem.
 */
public interface LogOutput {
}
