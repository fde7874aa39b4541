/*
 * Uncaught-exception handler that CrashLogStoreImpl installs: kind 0 wraps the process default
 * handler, and kind 1 wraps the main thread's handler. Each kind builds its own write task,
 * WriteCrashTask or WriteCrashTask2, and runs it through the owner's shared runOnceScope. It then
 * passes the thread and throwable on to the handler it replaced, if there was one.
 */
package app.logging;

import com.obvator.core.utils.RunOnceScope;

import runonce.DefaultRunOnceScope;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public final int kind;
    public final CrashLogStoreImpl owner;
    public final Thread.UncaughtExceptionHandler previousHandler;
    public final UnwrittenRecordsSource recordsSource;

    public UncaughtHandler(CrashLogStoreImpl owner, Thread.UncaughtExceptionHandler handler, UnwrittenRecordsSource recordsSource, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.previousHandler = handler;
        this.recordsSource = recordsSource;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Any kind other than 0 takes the second branch; install passes 0 and 1.
        switch (kind) {
            case 0:
                DefaultRunOnceScope scope = owner.runOnceScope;
                WriteCrashTask task = new WriteCrashTask(owner, recordsSource, throwable);
                RunOnceScope.DefaultImpls.invoke(scope, task);
                // A null previous handler means nothing was set before, so the chain ends here.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
                break;
            default:
                DefaultRunOnceScope scope2 = owner.runOnceScope;
                WriteCrashTask2 task2 = new WriteCrashTask2(owner, recordsSource, throwable);
                RunOnceScope.DefaultImpls.invoke(scope2, task2);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
                break;
        }
    }
}
