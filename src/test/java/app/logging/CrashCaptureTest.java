/*
 * Runs CrashLogStoreImpl over a FileRecordStorage in the Robolectric app's files directory.
 * install takes a function that turns the crashing throwable into the records and bytes still
 * pending. The tests then crash a thread or call both handlers directly. A second store on the
 * same context stands for the next start. The default handler and the main looper thread's handler
 * are both saved before each test and put back after it, because install replaces both.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.obvator.core.logging.domain.UnwrittenRecordsPersisterImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An uncaught exception saves the unwritten records and the stack trace, then reaches the handler
 * installed before; the next start reads both back, once.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    private Thread.UncaughtExceptionHandler savedDefault;
    private Thread.UncaughtExceptionHandler savedMain;

    @Before
    public void saveHandlers() {
        savedDefault = Thread.getDefaultUncaughtExceptionHandler();
        savedMain = Looper.getMainLooper().getThread().getUncaughtExceptionHandler();
    }

    @After
    public void restoreHandlers() {
        Thread.setDefaultUncaughtExceptionHandler(savedDefault);
        Looper.getMainLooper().getThread().setUncaughtExceptionHandler(savedMain);
    }

    /**
     * A fresh store on each call. Stores on one context share the saved files, which is how a
     * restart is played.
     */
    private static CrashLogStoreImpl store(Context context) {
        return new CrashLogStoreImpl(context, new UnwrittenRecordsPersisterImpl(new FileRecordStorage(context)));
    }

    @Test
    public void crashIsWrittenThenReadBackOnNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Throwable> chained = new ArrayList<>();
        // Plays the handler installed before the store; the crash must be passed on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> chained.add(throwable));
        LogRecord record = new LogRecord(42L, "Tag", "MUSIC", "not yet written", null, LogLevel.W);
        // The function gives the pending state at crash time: one record and two bytes.
        store(context).install(throwable -> new Pair<>(List.of(record), new byte[]{1, 2}));

        RuntimeException crash = new RuntimeException("fatal crash");
        Thread worker = new Thread(() -> {
            // Uncaught on a worker thread, so it reaches the default handler, which install has
            // replaced.
            throw crash;
        });
        worker.start();
        worker.join();

        // Passed on exactly once, as the same instance.
        assertEquals(List.of(crash), chained);
        File crashFile = new File(context.getFilesDir(), "saved_logs/log_writer_uncaught.txt");
        assertTrue(crashFile.exists());

        CrashLogStoreImpl nextStart = store(context);
        // Each entry pairs a positive number with the stack trace text. Reading deletes the file,
        // so a second read returns nothing.
        List<Pair<Long, String>> crashes = nextStart.readSavedLogs();
        assertEquals(1, crashes.size());
        assertTrue(crashes.get(0).getFirst() > 0);
        assertTrue(crashes.get(0).getSecond().startsWith("java.lang.RuntimeException: fatal crash"));
        assertFalse(crashFile.exists());
        assertTrue(nextStart.readSavedLogs().isEmpty());

        // Unwritten records come back apart from the crash text: the same record and both bytes.
        Pair<List<LogRecord>, byte[]> unwritten = nextStart.popUnwritten();
        assertEquals(List.of(record), unwritten.getFirst());
        assertEquals(2, unwritten.getSecond().length);
    }

    @Test
    public void aCrashSeenByBothHandlersIsWrittenOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both handler slots start null, so install finds no earlier handler in either.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Looper.getMainLooper().getThread().setUncaughtExceptionHandler(null);
        CrashLogStoreImpl store = store(context);
        store.install(throwable -> new Pair<>(List.of(), null));

        RuntimeException crash = new RuntimeException("once");
        // The same throwable reaches the default handler and then the main thread's handler. Only
        // one saved log may result.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Looper.getMainLooper().getThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, store(context).readSavedLogs().size());
    }
}
