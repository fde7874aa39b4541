/*
 * Zero-argument function run for kind-0 crashes. It takes the source's unwritten records for the
 * error and saves them through the owner's persister, then appends the stack trace via writeCrash.
 */
package app.logging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WriteCrashTask extends Lambda implements Function0 {
    public final CrashLogStoreImpl owner;
    public final UnwrittenRecordsSource recordsSource;
    public final Throwable error;

    public WriteCrashTask(CrashLogStoreImpl owner, UnwrittenRecordsSource recordsSource, Throwable error) {
        super(0);
        this.owner = owner;
        this.recordsSource = recordsSource;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        UnwrittenRecordsPersister persister = owner.persister;
        persister.write(recordsSource.takeUnwritten(error));
        CrashLogStoreImpl.writeCrash(owner, error);
        return Unit.INSTANCE;
    }
}
