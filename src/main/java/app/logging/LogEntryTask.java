/*
 * Runnable that BufferedLogSink dispatches for each log call. It wraps category, tag and message
 * in a LogRepoLine, appends it to the owner's deque and removes the oldest line when the size
 * exceeds capacity.
 */
package app.logging;

import com.obvator.core.logging.domain.LogCategory;

import kotlin.collections.ArrayDeque;

public final class LogEntryTask implements Runnable {
    public final BufferedLogSink owner;
    public final LogCategory category;
    public final String tag;
    public final String message;

    public LogEntryTask(BufferedLogSink owner, LogCategory category, String tag, String message) {
        this.owner = owner;
        this.category = category;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void run() {
        LogRepoLine record = new LogRepoLine(this.category, this.tag, this.message);
        ArrayDeque<LogRepoLine> buffer = owner.buffer;
        buffer.addLast(record);
        if (buffer.size() > owner.capacity) {
            buffer.removeFirst();
        }
    }
}
