package app.logging;

/**
 * Discards every collected message.
 */
public final class NoOpLogSink implements JsMessageCollector {
    @Override
    public final void collect(String tag, String message, Throwable throwable, LogLevel level) {
    }
}
