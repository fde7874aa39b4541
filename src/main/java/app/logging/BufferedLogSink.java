package app.logging;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LogCategory;

import coroutine.runtime.w_2;
import r2.g_2;

/**
 * Keeps the most recent 4096 log lines in memory.
 */
public final class BufferedLogSink implements LogSink2 {
    public final int capacity = 4096;
    public final g_2<ScopeCollector> buffer = new g_2<>();
    public final w_2 scope;

    public BufferedLogSink(CoroutineDispatchers dispatchers) {
        this.scope = dispatchers.getUi2();
    }

    @Override
    public final void log(LogCategory category, String tag, String message) {
        LogEntryTask task = new LogEntryTask(this, category, tag, message);
        w_2 scope = this.scope;
        // Every append runs on the same UI dispatcher, so the buffer is touched from one thread
        // only.
        scope.i(scope, task);
    }
}
