/*
 * Keeps recent log lines in memory. log wraps each call in a LogEntryTask and hands it to the UI
 * dispatcher, so lines are appended to buffer on that dispatcher, not on the calling thread.
 */
package app.logging;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LogCategory;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;

public final class BufferedLogSink implements LogRepo {
    /**
     * Limit that LogEntryTask enforces: once buffer grows past 4096 lines, it drops the oldest
     * line.
     */
    public final int capacity = 4096;
    public final ArrayDeque<LogRepoLine> buffer = new ArrayDeque<>();
    public final CoroutineDispatcher dispatcher;

    public BufferedLogSink(CoroutineDispatchers dispatchers) {
        this.dispatcher = dispatchers.getUi();
    }

    @Override
    public final void log(LogCategory category, String tag, String message) {
        LogEntryTask task = new LogEntryTask(this, category, tag, message);
        dispatcher.dispatch(dispatcher, task);
    }
}
