/*
 * Builds a LogDispatcher by hand, with recorders for every outlet, and checks where each logger
 * call lands. The outlets are logcat through ShadowLog, the BufferedLogSink buffer, a writer
 * lambda that keeps level, tag and message, and RecordingAnalytics. FixedMode sets the log mode,
 * while the writer mode stays Enabled(2, 3, Log.WARN), so only the writer's minimum level filters
 * what it gets. The sink is given real dispatchers whose main one runs on the main looper, and
 * each test idles that looper before reading results. Separate tests drive LogModeResolverImpl
 * through a secure setting and an installed package, and fill the sink directly.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The core logger: logcat and the repo by log mode, the writer by its minimum level, errors to
 * analytics; the mode from the secure settings on the TV platform; the repo's ring of 4096 lines.
 */
@RunWith(RobolectricTestRunner.class)
public class LogDispatchTest {
    /**
     * Filled by RecordingAnalytics as "message ..." or "error ..." entries, in call order.
     */
    private final List<String> analyticsCalls = new ArrayList<>();
    /**
     * Each entry is what reached the writer, as "level tag message".
     */
    private final List<String> written = new ArrayList<>();
    private BufferedLogSink repo;

    @Before
    public void setUp() {
        ShadowLog.clear();
        // A new sink per test, so buffer counts start at zero.
        repo = new BufferedLogSink(new MainDispatchers());
    }

    private LogContext logger(LogModeProvider modeProvider) {
        // Repo mode is ENABLED throughout, and the MUSIC prefix makes the logcat tag for "Tag"
        // read MUSIC/Tag.
        LogDispatcher dispatcher = new LogDispatcher(modeProvider, () -> LoggerFactory.LogRepoMode.ENABLED,
                new RecordingAnalytics(), repo, new LogcatCoreLogger(), new LoggerFactory.Prefix("MUSIC"),
                (tag, message, throwable, level) -> written.add(level + " " + tag + " " + message),
                () -> new LoggerFactory.LogWriterMode.Enabled(2, 3, Log.WARN), new LogFormatter(modeProvider),
                LoggerFactory.SensitiveLogMode.ForceLogging);
        // The LogContext for tag "Tag"; its calls go through the dispatcher above.
        return new LoggerFactoryImpl(dispatcher).get("Tag");
    }

    @Test
    public void logAlwaysGoesToLogcatAndRepoAndWriterTakesItsLevelsOnly() {
        LogContext logger = logger(new FixedMode(LoggerFactory.LogMode.LOG_ALWAYS));

        logger.d(null, () -> "hello");
        IllegalStateException error = new IllegalStateException("boom");
        logger.e(error, () -> "failed");
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("MUSIC/Tag");
        // Both lines reach logcat in order, and the error line keeps its throwable.
        assertEquals(2, items.size());
        assertEquals(Log.DEBUG, items.get(0).type);
        assertEquals("hello", items.get(0).msg);
        assertEquals(Log.ERROR, items.get(1).type);
        assertEquals(error, items.get(1).throwable);
        // Both also reach the repo, under the COMMON category.
        assertEquals(2, repo.buffer.size());
        assertEquals(LogCategory.COMMON, repo.buffer.get(0).category);
        // The writer's minimum level is WARN: the debug line is not written.
        assertEquals(List.of("E Tag failed"), written);
        // An error with a throwable makes two analytics calls: first the message, then the
        // throwable's own message.
        assertEquals(List.of("message failed", "error boom"), analyticsCalls);
    }

    @Test
    public void otherModesKeepLogcatAndRepoQuietButErrorsStillReachWriterAndAnalytics() {
        // With LOG_DEBUG_ONLY, logcat and repo stay empty. The writer, which filters by its own
        // minimum level, and analytics still get the error.
        LogContext logger = logger(new FixedMode(LoggerFactory.LogMode.LOG_DEBUG_ONLY));

        logger.d(null, () -> "hello");
        logger.e(null, () -> "failed");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("MUSIC/Tag").isEmpty());
        assertEquals(0, repo.buffer.size());
        assertEquals(List.of("E Tag failed"), written);
        // No throwable, so analytics gets only the message call.
        assertEquals(List.of("message failed"), analyticsCalls);
    }

    @Test
    public void modeComesFromSecureSettingsOnTheTvPlatformOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // The services package is not installed yet, so the switched-off setting is ignored and
        // the configured LOG_ALWAYS holds.
        LogModeResolverImpl other = new LogModeResolverImpl(context, () -> LoggerFactory.LogMode.LOG_ALWAYS, new LogPlatformResolver(context));
        Settings.Secure.putInt(context.getContentResolver(), LogModeResolverImpl.LOGGING_ENABLED_KEY, 0);
        assertEquals(LoggerFactory.LogMode.LOG_ALWAYS, other.getLogMode(Log.DEBUG));

        PackageInfo services = new PackageInfo();
        services.packageName = "ru.evlatix.services";
        // Installing the services package is what makes LogPlatformResolver report the TV
        // platform; a new resolver is built after it.
        shadowOf(context.getPackageManager()).installPackage(services);
        LogModeResolverImpl tv = new LogModeResolverImpl(context, () -> LoggerFactory.LogMode.LOG_ALWAYS, new LogPlatformResolver(context));
        // Logging switched off in the settings.
        assertEquals(LoggerFactory.LogMode.LOG_NEVER, tv.getLogMode(Log.DEBUG));
        // On the TV, long lines are cut to logcat's 4096 characters.
        assertEquals(4096, new LogFormatter(tv).format(Log.DEBUG, "Tag", "x".repeat(5000)).length());

        Settings.Secure.putInt(context.getContentResolver(), LogModeResolverImpl.LOGGING_ENABLED_KEY, 1);
        // Idling lets the settings change notification reach the resolver before the next read.
        shadowOf(Looper.getMainLooper()).idle();
        // Switched back on: the configured mode again (the observer follows the change).
        assertEquals(LoggerFactory.LogMode.LOG_ALWAYS, tv.getLogMode(Log.DEBUG));
    }

    @Test
    public void repoKeepsTheLast4096Lines() {
        for (int i = 0; i < 4100; i++) {
            repo.log(LogCategory.COMMON, "Tag", "line " + i);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4096, repo.buffer.size());
        assertEquals("line 4", repo.buffer.first().message);
        assertEquals("line 4099", repo.buffer.last().message);
    }

    /**
     * Reports the same mode for every level and Integer.MAX_VALUE as the maximum message length.
     */
    private static final class FixedMode implements LogModeProvider {
        private final LoggerFactory.LogMode mode;

        FixedMode(LoggerFactory.LogMode mode) {
            this.mode = mode;
        }

        @Override
        public int getMaxMessageLength(int level) {
            return Integer.MAX_VALUE;
        }

        @Override
        public LoggerFactory.LogMode getLogMode(int level) {
            return mode;
        }
    }

    /**
     * Real kotlinx dispatchers, with ui mapped to main as well; createSingleThreadDispatcher
     * throws UnsupportedOperationException.
     */
    private static final class MainDispatchers implements CoroutineDispatchers {
        @Override
        public CoroutineDispatcher getIo() {
            return Dispatchers.getIO();
        }

        @Override
        public CoroutineDispatcher getDefault() {
            return Dispatchers.getDefault();
        }

        @Override
        public CoroutineDispatcher getMain() {
            return Dispatchers.getMain();
        }

        @Override
        public CoroutineDispatcher getUi() {
            return Dispatchers.getMain();
        }

        @Override
        public CoroutineDispatcher getUnconfined() {
            return Dispatchers.getUnconfined();
        }

        @Override
        public ExecutorCoroutineDispatcher createSingleThreadDispatcher(String name) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * An inner class, not a static one, because it appends to the test's analyticsCalls. Only
     * errors and messages are recorded; other events are dropped.
     */
    private final class RecordingAnalytics implements Analytics {
        @Override
        public void setUserProperty(String name, String value) {
        }

        @Override
        public void logEvent(String name, EventParam... params) {
        }

        @Override
        public void logEventWithParamsList(String name, ArrayList<EventParam> params) {
        }

        @Override
        public void logError(Throwable error) {
            analyticsCalls.add("error " + error.getMessage());
        }

        @Override
        public void logMessage(String message) {
            analyticsCalls.add("message " + message);
        }
    }
}
