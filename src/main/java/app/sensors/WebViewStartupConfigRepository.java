package app.sensors;

import androidx.appcompat.app.StringConcat;

import base.Unit;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import app.config.ClockProvider;

import coroutines.Continuation;

import app.scope.ValueFlowProvider;

import functions.ConfigCollector;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.CombinedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.NonNullFlow;
import kotlinx.coroutines.flow.OnEachFlow;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.internal.ContextScope;

import logformat.LogFormatter;

import logging.BufferedLogSink;
import logging.ConsoleLogSink;
import app.logging2.LogEntry;
import logging.LogSink;
import logging.NullLogSink;

import logoutput.LogWriter;

import payload.StarOsPayload;

import ru.evlatix.music.domain.FeaturesModel;
import ru.evlatix.music.domain.WebViewStartupConfigModel;
import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider;

import app.logging.CoroutineUtils;

import settings.UserSettings;

import state.StateFlows;

import suspending.DebugMetadata;
import suspending.SuspendLambda;

import app.usersettings.UserSettingsManager;

import util.Jobs;
import util.Results;

/**
 * Builds the WebView startup config by layering user settings, the APK config and the StarOS
 * payload onto a default model, and keeps the latest result in a state flow until closed.
 */
public final class WebViewStartupConfigRepository implements AutoCloseable {
    public final ClockProvider apkConfigSource;
    public final UserSettingsManager settings;
    public final StartupStarOsPayloadProvider payloadSource;
    public final CoroutineDispatchers dispatchers;
    public final LogEntry logger;
    public final ContextScope scope;
    public final ValueFlowProvider defaultConfig;
    public final MutableStateFlow state;
    public final NonNullFlow config;

    public WebViewStartupConfigRepository(ClockProvider apkConfigSource, UserSettingsManager settings, StartupStarOsPayloadProvider payloadSource, CoroutineDispatchers dispatchers) {
        this.apkConfigSource = apkConfigSource;
        this.settings = settings;
        this.payloadSource = payloadSource;
        this.dispatchers = dispatchers;
        List<? extends LogSink> defaultSinks = LogEntry.defaultSinks;
        this.logger = LogEntry.LogEntryFactory.create("WebViewStartupConfigRepository");
        // A fresh job makes the scope cancellable on its own in close without affecting the
        // dispatcher's other work.
        this.scope = CoroutineUtils.createScope(dispatchers.getDefault().plus(Jobs.newJob()));
        WebViewStartupConfigModel.Companion.getClass();
        WebViewStartupConfigModel defaultModel = WebViewStartupConfigModel.DEFAULT;
        this.defaultConfig = new ValueFlowProvider(defaultModel);
        // The state starts as null until the combined flow emits once; readers go through config,
        // which skips that null.
        this.state = StateFlows.create(null);
        // Report the init event to every configured log sink.
        for (LogSink sink : logger.sinks) {
            boolean buffered = sink instanceof BufferedLogSink;
            String tag = logger.tag;
            if (buffered) {
                BufferedLogSink bufferedSink = (BufferedLogSink) sink;
                StringBuilder builder;
                // Forced sinks always log; other buffered sinks skip the entry when their minimum
                // level is above 2.
                if (bufferedSink.forced) {
                    builder = new StringBuilder();
                } else {
                    if (2 < bufferedSink.levelSource.getConfig().minLevel) {
                        continue;
                    }
                    builder = new StringBuilder();
                }
                LogWriter.write(builder, bufferedSink.writer, tag, "init");
                continue;
            }
            if (sink instanceof ConsoleLogSink) {
                String line = StringConcat.concat(LogFormatter.prefix((ConsoleLogSink) sink), ' ', tag, " init");
                System.out.println((Object) line);
                continue;
            }
            if (sink instanceof NullLogSink) {
                ((NullLogSink) sink).getClass();
                throw null;
            }
        }
        // Settings are observed in this repository's scope, so that observation ends when close
        // cancels the scope.
        StateFlow userSettingsFlow = settings.observeUserSettings(scope);
        StateFlow clockFlow = apkConfigSource.getConfigFlow();
        // Applies the child mode from user settings onto the current model's features, keeping
        // action types unchanged.
        @DebugMetadata(c = "ru.evlatix.music.repository.WebViewStartupConfigRepository$2", f = "WebViewStartupConfigRepository.kt", l = {}, m = "invokeSuspend")
        final class UserSettingsMerger extends SuspendLambda implements ConfigCollector {
            public WebViewStartupConfigModel model;
            public UserSettings userSettings;

            public UserSettingsMerger(Continuation<? super UserSettingsMerger> continuation) {
                super(3, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object o, Object o1, Object o2) {
                WebViewStartupConfigModel current = (WebViewStartupConfigModel) o;
                UserSettings update = (UserSettings) o1;
                Continuation continuation = (Continuation) o2;
                // Each call builds a new instance, so concurrent combinations never share model or
                // settings fields.
                UserSettingsMerger merger = new UserSettingsMerger(continuation);
                merger.model = current;
                merger.userSettings = update;
                return merger.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object o) {
                // Rethrows a failure passed in as the resume value before any merging happens.
                Results.throwOnFailure(o);
                WebViewStartupConfigModel current = model;
                UserSettings update = this.userSettings;
                WebViewStartupConfigRepository.this.getClass();
                FeaturesModel features = FeaturesModel.copy(current.features, update.childMode, null, null, 126);
                return new WebViewStartupConfigModel(current.actionTypes, features);
            }
        }
        UserSettingsMerger userSettingsMerger = new UserSettingsMerger(null);
        // First layer: default model combined with user settings; it emits only once both sources
        // have produced a value.
        CombinedFlow withUserSettings = new CombinedFlow(defaultConfig, userSettingsFlow, userSettingsMerger);
        @DebugMetadata(c = "ru.evlatix.music.repository.WebViewStartupConfigRepository$3", f = "WebViewStartupConfigRepository.kt", l = {}, m = "invokeSuspend")
        final class ApkConfigMerger extends SuspendLambda implements ConfigCollector {
            public WebViewStartupConfigModel model;
            public String apkConfig;

            public ApkConfigMerger(Continuation<? super ApkConfigMerger> continuation) {
                super(3, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object o, Object o1, Object o2) {
                WebViewStartupConfigModel current = (WebViewStartupConfigModel) o;
                String update = (String) o1;
                Continuation continuation = (Continuation) o2;
                ApkConfigMerger merger = new ApkConfigMerger(continuation);
                merger.model = current;
                merger.apkConfig = update;
                return merger.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object o) {
                Results.throwOnFailure(o);
                WebViewStartupConfigModel current = model;
                String update = this.apkConfig;
                WebViewStartupConfigRepository.this.getClass();
                FeaturesModel features = FeaturesModel.copy(current.features, false, update, null, 125);
                return new WebViewStartupConfigModel(current.actionTypes, features);
            }
        }
        ApkConfigMerger apkConfigMerger = new ApkConfigMerger(null);
        // Second layer builds on the first, so a user settings change is carried into it and into
        // later layers.
        CombinedFlow withClockSettings = new CombinedFlow(withUserSettings, clockFlow, apkConfigMerger);
        Flow<StarOsPayload> payload = payloadSource.getPayload();
        @DebugMetadata(c = "ru.evlatix.music.repository.WebViewStartupConfigRepository$4", f = "WebViewStartupConfigRepository.kt", l = {}, m = "invokeSuspend")
        final class PayloadMerger extends SuspendLambda implements ConfigCollector {
            public WebViewStartupConfigModel model;
            public StarOsPayload payload;

            public PayloadMerger(Continuation<? super PayloadMerger> continuation) {
                super(3, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object o, Object o1, Object o2) {
                WebViewStartupConfigModel current = (WebViewStartupConfigModel) o;
                StarOsPayload update = (StarOsPayload) o1;
                Continuation continuation = (Continuation) o2;
                PayloadMerger merger = new PayloadMerger(continuation);
                merger.model = current;
                merger.payload = update;
                return merger.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object o) {
                Results.throwOnFailure(o);
                WebViewStartupConfigModel current = model;
                StarOsPayload update = this.payload;
                WebViewStartupConfigRepository.this.getClass();
                FeaturesModel featuresModel = current.features;
                String value;
                if (update instanceof StarOsPayload.Empty) {
                    value = "";
                } else {
                    // Any payload that is neither Empty nor Loaded fails loudly rather than being
                    // ignored.
                    if (!(update instanceof StarOsPayload.Loaded)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((StarOsPayload.Loaded) update).value;
                }
                FeaturesModel features = FeaturesModel.copy(featuresModel, false, null, value, 95);
                return new WebViewStartupConfigModel(current.actionTypes, features);
            }
        }
        PayloadMerger payloadMerger = new PayloadMerger(null);
        // Last layer; its output is the full config, and it emits only after every source has
        // emitted once.
        CombinedFlow withStarOsPayload = new CombinedFlow(withClockSettings, payload, payloadMerger);
        FlowEmitterFunction emitter = new FlowEmitterFunction(state);
        // Collection runs in the repository scope, pushing each combined model into the state flow
        // until close.
        CoroutineUtils.collectIn(new OnEachFlow(emitter, withStarOsPayload), scope);
        ReadonlyStateFlow readonlyState = new ReadonlyStateFlow<>(state, null);
        // Readers see a read-only view that filters out the initial null.
        this.config = new NonNullFlow(readonlyState);
    }

    @Override
    public final void close() {
        LogEntry currentLogger = logger;
        // Report the dispose event to every configured log sink.
        for (LogSink sink : currentLogger.sinks) {
            boolean buffered = sink instanceof BufferedLogSink;
            String tag = currentLogger.tag;
            if (buffered) {
                BufferedLogSink bufferedSink = (BufferedLogSink) sink;
                StringBuilder builder;
                if (bufferedSink.forced) {
                    builder = new StringBuilder();
                } else {
                    if (2 < bufferedSink.levelSource.getConfig().minLevel) {
                        continue;
                    }
                    builder = new StringBuilder();
                }
                LogWriter.write(builder, bufferedSink.writer, tag, "dispose");
                continue;
            }
            if (sink instanceof ConsoleLogSink) {
                String line = StringConcat.concat(LogFormatter.prefix((ConsoleLogSink) sink), ' ', tag, " dispose");
                System.out.println((Object) line);
                continue;
            }
            if (sink instanceof NullLogSink) {
                ((NullLogSink) sink).getClass();
                throw null;
            }
        }
        // Cancelling the scope stops the config collection and the settings observation; config
        // emits nothing new after this.
        CoroutineUtils.cancel(scope);
    }
}
