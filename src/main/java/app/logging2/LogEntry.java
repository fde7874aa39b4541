package app.logging2;

import a0.m_2;

import b4.w_2;

import java.util.List;

import r2.EmptyList;

public final class LogEntry {

    /**
     * Volatile so a list swapped in on one thread is seen by loggers created later on others.
     */
    public static volatile List<? extends LogEntry2> defaultOutputs = EmptyList.INSTANCE;

    public final String tag;

    public final List<LogEntry2> outputs;

    public LogEntry(String str, List items) {
        this.tag = str;
        this.outputs = items;
    }

    public static final class LogEntryFactory {
        public static LogEntry create(String str) {
            List list = LogEntry.defaultOutputs;
            Boolean valueOf = Boolean.valueOf(!list.isEmpty());
            // Only when that flag is set, creating an entry with no outputs fails with an
            // AssertionError.
            if (w_2.J) {
                Boolean bool = Boolean.TRUE;
                if (!m_2.d(valueOf, bool)) {
                    throw new AssertionError((Object) null);
                }
            }
            // The list is read again here rather than reusing the checked one, so a concurrent
            // swap can slip between the two reads.
            return new LogEntry(str, LogEntry.defaultOutputs);
        }
    }
}
