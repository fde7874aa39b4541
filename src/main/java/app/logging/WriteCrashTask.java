package app.logging;

import a3.k_2;
import q2.m_2;
import z2.a_2;

/**
 * Run-once body for the default-handler crash path.
 */
public final class WriteCrashTask extends k_2 implements a_2 {
    public final CrashLogStoreImpl owner;
    public final LogSink formatter;
    public final Throwable error;

    public WriteCrashTask(CrashLogStoreImpl owner, LogSink formatter, Throwable error) {
        super(0);
        this.owner = owner;
        this.formatter = formatter;
        this.error = error;
    }

    @Override
    public final Object n() {
        CrashLogStoreImpl owner = this.owner;
        UnwrittenRecordsPersister persister = owner.logBuffer;
        LogSink formatter = this.formatter;
        Throwable error = this.error;
        // Unwritten log records are persisted first, so they survive even if writing the stack
        // trace fails.
        persister.persist(formatter.format(error));
        CrashLogStoreImpl.writeCrash(owner, error);
        return m_2.a;
    }
}
