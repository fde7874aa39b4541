/*
 * Each test registers LogWriterServiceStandIn, which keeps its output under
 * files/log_writer_service, and builds what the writer needs. LogWriterOptionsResolverImpl starts
 * Disabled and saves options through LogWriterOptionsPersisterImpl. LogWriterImpl takes its mode
 * from a LogWriterModeProvider and replays crash data from CrashLogStoreImpl. Options made by
 * options() reach the resolver's mode from the saved preferences or from the service's
 * pushOptions. Uncaught-exception handlers are captured when the test instance is created and put
 * back in tearDown, since the crash test installs a store over them.
 */
package app.logging

import android.os.Looper
import android.util.Log
import app.notification.TestKoin
import com.obvator.core.di.platform.ApiRegistry
import com.obvator.core.logging.domain.LogWriterOptionsPersisterImpl
import com.obvator.core.logging.domain.LoggerFactory
import com.obvator.core.logging.domain.UnwrittenRecordsPersisterImpl
import hosts.LogWriterServiceStandIn
import hosts.StandInServices
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogRotationOptions
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogWriterOptions
import testing.TestSupport

/**
 * The log writer of the TV platform against a stand-in of the log writer service: options come
 * from the saved preferences and from the service, records reach the service's file, and what the
 * last run could not write (and its crash) is written on the next start.
 */
@RunWith(RobolectricTestRunner::class)
class LogWriterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = LogWriterServiceStandIn(File(app.filesDir, "log_writer_service"))
    /**
     * Captured before any install in this test and restored in tearDown.
     */
    private val savedDefault = Thread.getDefaultUncaughtExceptionHandler()
    private val savedMain = Looper.getMainLooper().thread.uncaughtExceptionHandler

    @Before
    fun setUp() {
        // Called for its effect on the app; the returned scope is unused.
        TestKoin.scope(app)
        StandInServices.register(app, LogWriterServiceStandIn.PACKAGE, LogWriterServiceStandIn.CLASS, service)
    }

    @After
    fun tearDown() {
        ApiRegistry.clear()
        Thread.setDefaultUncaughtExceptionHandler(savedDefault)
        Looper.getMainLooper().thread.uncaughtExceptionHandler = savedMain
    }

    /**
     * Builds the service's options object. The resolver maps sizeMb, count and minLevel to
     * Enabled(sizeMb, count, minLevel), so options(2, Log.INFO, 5, 7) gives Enabled(5, 7,
     * Log.INFO).
     */
    private fun options(status: Int, minLevel: Int, sizeMb: Int, count: Int) = AppLogWriterOptions().apply {
        this.status = status
        logWriterOptions = LogWriterOptions().apply {
            minLogLevelToWrite = minLevel
            logRotationOptions = LogRotationOptions().apply {
                logFileSizeInMegabytes = sizeMb
                logFilesMaxCount = count
            }
        }
    }

    /**
     * A new resolver on each call, starting from Disabled plus whatever was saved, so a second
     * call stands for the next start.
     */
    private fun resolver() = LogWriterOptionsResolverImpl(
        LoggerFactory.LogWriterMode.Disabled, app, TestSupport.dispatchers, LogPlatformResolver(app),
        LogWriterOptionsPersisterImpl(app),
    )

    /**
     * The writer's own logger gets LOG_NEVER, keeping its diagnostics out of logcat. Records show
     * up in the service's output as "level MUSIC/tag: message".
     */
    private fun writer(mode: LogWriterModeProvider) = LogWriterImpl(
        "MUSIC", app, 1, TestSupport.dispatchers,
        LogWriterImpl.WriterLogger(LogcatCoreLogger(), EnabledProbe { LoggerFactory.LogMode.LOG_NEVER }, "MUSIC/LogWriterImpl"),
        mode, CrashLogStoreImpl(app, UnwrittenRecordsPersisterImpl(FileRecordStorage(app))),
    )

    @Test
    fun savedOptionsAreRestoredOnTheNextStart() {
        LogWriterOptionsPersisterImpl(app).setOptions(options(2, Log.INFO, 5, 7))

        // Enabled at once with no service round trip, because the mode comes from what the
        // persister saved.
        assertEquals(LoggerFactory.LogWriterMode.Enabled(5, 7, Log.INFO), resolver().mode)
    }

    @Test
    fun theRegisteredWriterGetsTheServiceOptionsAndItsRecordsReachTheService() {
        val resolver = resolver()
        // Disabled until the service pushes options.
        assertEquals(LoggerFactory.LogWriterMode.Disabled, resolver.mode)
        // The resolver registers exactly one writer with the service.
        TestSupport.awaitUntil { service.writers.size == 1 }
        assertEquals(1, service.writers.size)

        service.pushOptions(options(2, Log.VERBOSE, 4, 3))
        // Pushed options take effect at once on the same resolver.
        assertEquals(LoggerFactory.LogWriterMode.Enabled(4, 3, Log.VERBOSE), resolver.mode)
        // Kept for the next start.
        assertEquals(LoggerFactory.LogWriterMode.Enabled(4, 3, Log.VERBOSE), resolver().mode)

        writer(resolver).write("Player", "track started", null, LogLevel.I)
        TestSupport.awaitUntil { "track started" in service.written() }
        // The message argument prints the whole output on failure.
        assertTrue(service.written(), service.written().contains("I MUSIC/Player: track started\n"))
        // The rotation size from the pushed options reaches the service: 4 MB.
        assertEquals(4, service.rotationOptions?.logFileSizeInMegabytes)
    }

    @Test
    fun unwrittenRecordsAndTheLastCrashAreWrittenOnTheNextStart() {
        // Each write closes the service's log file descriptor, which Robolectric does through
        // reflection into java.io: pom.xml opens it to the test JVM (--add-opens=java.base/java.io=ALL-UNNAMED).
        // The last run: a crash while a record and some text were not yet written.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        val unwritten = LogRecord(1L, "Player", "MUSIC", "not yet written", null, LogLevel.W)
        // This store stands for the previous run: it is installed with one pending record and some
        // pending text.
        CrashLogStoreImpl(app, UnwrittenRecordsPersisterImpl(FileRecordStorage(app)))
            .install { kotlin.Pair(listOf(unwritten), "pending text\n".toByteArray()) }
        // The uncaught crash reaches the store's handler, which saves the pending data and the
        // trace.
        val worker = Thread { throw RuntimeException("fatal crash") }
        worker.start()
        worker.join()

        // A writer created now is the next start, and it writes the saved data.
        writer { LoggerFactory.LogWriterMode.Enabled() }
        TestSupport.awaitUntil { "fatal crash" in service.written() }

        val written = service.written()
        // Expected order in the output: the pending text first, then the record, then the trace as
        // an error line under FATAL EXCEPTION.
        assertTrue(written, written.startsWith("pending text\n"))
        assertTrue(written, written.contains("W MUSIC/Player: not yet written\n"))
        assertTrue(written, written.contains("E MUSIC/FATAL EXCEPTION: java.lang.RuntimeException: fatal crash"))
        assertTrue(written, written.indexOf("not yet written") < written.indexOf("fatal crash"))

        // A third start with no new crash replays none of them.
        writer { LoggerFactory.LogWriterMode.Enabled() }.write("Player", "third start", null, LogLevel.I)
        TestSupport.awaitUntil { "third start" in service.written() }
        // Still one copy, because the second start used up what was saved and the third found
        // nothing.
        assertEquals(1, Regex("not yet written").findAll(service.written()).count())
    }
}
