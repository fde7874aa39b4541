/*
 * Builds the WebView startup config by layering three sources onto a default model in turn: user
 * settings, the non-null app config string, then a payload value, each through combine. The merged
 * flow is collected in the repository's own coroutine scope, and each result is emitted into a
 * state flow that starts at null. Readers get that state through getConfigFlow with nulls filtered
 * out, so nothing arrives until every combined source has produced at least one value.
 * Construction and close each report an event to the logger's sinks, and close cancels the scope,
 * which ends the collection.
 */
package app.sensors;

import analytics.AnalyticsUtils;

import kotlin.Unit;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import app.config.RawConfigProvider;

import kotlin.coroutines.Continuation;

import app.scope.ValueFlowProvider;

import kotlin.jvm.functions.Function3;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.internal.ContextScope;

import format.LogFormatter;

import app.logging2.LoggerConfig;
import app.logging2.Timestamps;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.NullLogItem;

import payload.StarOsPayload;

import ru.evlatix.music.domain.FeaturesModel;
import ru.evlatix.music.domain.WebViewStartupConfigModel;
import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider;

import app.logging.CoroutineUtils;

import settings.UserSettings;

import kotlinx.coroutines.JobKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.usersettings.UserSettingsManager;

import kotlin.ResultKt;

public final class WebViewStartupConfigRepository implements AutoCloseable, sensors.WebViewStartupConfigSource {
    public final RawConfigProvider apkConfigSource;
    public final UserSettingsManager settings;
    public final StartupStarOsPayloadProvider payloadSource;
    public final CoroutineDispatchers dispatchers;
    public final LogEntry logger;
    /**
     * Owns the collection started in the constructor; its lifetime ends only when close cancels
     * it.
     */
    public final ContextScope scope;
    public final ValueFlowProvider defaultConfig;
    /**
     * Written only by the emitter collected at the end of the constructor; read through config.
     */
    public final MutableStateFlow state;
    public final Flow config;

    public WebViewStartupConfigRepository(RawConfigProvider apkConfigSource, UserSettingsManager settings, StartupStarOsPayloadProvider payloadSource, CoroutineDispatchers dispatchers) {
        this.apkConfigSource = apkConfigSource;
        this.settings = settings;
        this.payloadSource = payloadSource;
        this.dispatchers = dispatchers;
        this.logger = LogEntry.LogEntryFactory.create("WebViewStartupConfigRepository");
        // A new Job with no parent ties every coroutine started here to this scope alone, so
        // cancelling it in close stops them together.
        this.scope = CoroutineUtils.createScope(dispatchers.getDefault().plus(JobKt.Job(null)));
        WebViewStartupConfigModel defaultModel = WebViewStartupConfigModel.DEFAULT;
        this.defaultConfig = new ValueFlowProvider(defaultModel);
        // Null marks "no merged config yet"; config filters it out, so readers never see this
        // initial value.
        this.state = StateFlowKt.MutableStateFlow(null);
        // Report the init event to every configured log sink.
        for (LogOutput sink : logger.outputs) {
            // Each sink is handled by its type, and a sink matching none of the checks below is
            // skipped. For a LoggerConfig sink the event counts as level 2. It is logged when
            // forceLog is set or the sink's minimum priority is at most 2. For example, a minimum
            // of 3 skips it and a minimum of 2 logs it.
            boolean buffered = sink instanceof LoggerConfig;
            String tag = logger.tag;
            if (buffered) {
                LoggerConfig bufferedSink = (LoggerConfig) sink;
                StringBuilder builder;
                if (bufferedSink.forceLog) {
                    builder = new StringBuilder();
                } else {
                    if (2 < bufferedSink.minLevel.invoke().priority) {
                        continue;
                    }
                    builder = new StringBuilder();
                }
                AnalyticsUtils.logDebug(builder, bufferedSink.tagPrefix, tag, "init");
                continue;
            }
            // Timestamps sinks get the formatted prefix, a space, the tag and " init" printed to
            // standard output.
            if (sink instanceof Timestamps) {
                String line = LogFormatter.newBuilder((Timestamps) sink).append(' ').append(tag).append(" init").toString();
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                ((NullLogItem) sink).getClass();
                throw null;
            }
        }
        // Observed in this repository's scope, so it is tied to the same lifetime as the merge
        // chain.
        Flow userSettingsFlow = settings.observeUserSettings(scope);
        // The app config is null until the config service answers: the startup config waits for it.
        Flow apkConfigFlow = FlowKt.filterNotNull(apkConfigSource.getConfigFlow());
        // First merge step. It keeps the model's actionTypes and rebuilds its features from the
        // latest user settings' child-mode flag.
        @DebugMetadata(c = "ru.evlatix.music.repository.WebViewStartupConfigRepository$2", f = "WebViewStartupConfigRepository.kt", l = {}, m = "invokeSuspend")
        final class UserSettingsMerger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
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
                UserSettingsMerger merger = new UserSettingsMerger(continuation);
                merger.model = current;
                merger.userSettings = update;
                return merger.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object o) {
                // invoke passes Unit here, so this only rethrows if a failed result is ever
                // resumed into the lambda.
                ResultKt.throwOnFailure(o);
                WebViewStartupConfigModel current = model;
                UserSettings update = this.userSettings;
                FeaturesModel features = FeaturesModel.copy(current.features, update.isChildMode, null, null, 126);
                return new WebViewStartupConfigModel(current.actionTypes, features);
            }
        }
        // A template with no continuation; combine calls its invoke, which creates the per-call
        // instance.
        UserSettingsMerger userSettingsMerger = new UserSettingsMerger(null);
        // Emits again whenever either input emits, once both have emitted at least once.
        Flow withUserSettings = FlowKt.combine(defaultConfig, userSettingsFlow, userSettingsMerger);
        @DebugMetadata(c = "ru.evlatix.music.repository.WebViewStartupConfigRepository$3", f = "WebViewStartupConfigRepository.kt", l = {}, m = "invokeSuspend")
        final class ApkConfigMerger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
            public WebViewStartupConfigModel model;
            public String apkConfig;

            public ApkConfigMerger(Continuation<? super ApkConfigMerger> continuation) {
                super(3, (Continuation) continuation);
            }

            // Same per-call pattern as the settings merger, but the second input is the app config
            // string.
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
                ResultKt.throwOnFailure(o);
                WebViewStartupConfigModel current = model;
                String update = this.apkConfig;
                FeaturesModel features = FeaturesModel.copy(current.features, false, update, null, 125);
                return new WebViewStartupConfigModel(current.actionTypes, features);
            }
        }
        ApkConfigMerger apkConfigMerger = new ApkConfigMerger(null);
        // Layered on the settings-merged flow, so a settings change re-runs this step with the
        // latest config string.
        Flow withApkConfig = FlowKt.combine(withUserSettings, apkConfigFlow, apkConfigMerger);
        Flow<StarOsPayload> payload = payloadSource.getPayload();
        // Last merge step, which writes a string taken from the payload into the features.
        @DebugMetadata(c = "ru.evlatix.music.repository.WebViewStartupConfigRepository$4", f = "WebViewStartupConfigRepository.kt", l = {}, m = "invokeSuspend")
        final class PayloadMerger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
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
                ResultKt.throwOnFailure(o);
                WebViewStartupConfigModel current = model;
                StarOsPayload update = this.payload;
                FeaturesModel featuresModel = current.features;
                String value;
                // An Empty payload yields "" and a Loaded payload yields its value. Any other
                // subtype throws NoWhenBranchMatchedException, which fails the collection running
                // in scope.
                if (update instanceof StarOsPayload.Empty) {
                    value = "";
                } else {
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
        // Emits the fully merged model each time any of the layered sources changes.
        Flow withStarOsPayload = FlowKt.combine(withApkConfig, payload, payloadMerger);
        FlowEmitterFunction emitter = new FlowEmitterFunction(state);
        // Each merged model is emitted into state through the bound emit, and collection runs
        // until close cancels scope.
        CoroutineUtils.collectIn(FlowKt.onEach(withStarOsPayload, emitter), scope);
        StateFlow readonlyState = FlowKt.asStateFlow(state);
        // Read-only view without the initial null, so collectors wait for the first real config.
        this.config = FlowKt.filterNotNull(readonlyState);
    }

    @Override
    public final void close() {
        // Logs "dispose" under the same per-sink rules as the constructor's "init" report.
        LogEntry currentLogger = logger;
        // Report the dispose event to every configured log sink.
        for (LogOutput sink : currentLogger.outputs) {
            boolean buffered = sink instanceof LoggerConfig;
            String tag = currentLogger.tag;
            if (buffered) {
                LoggerConfig bufferedSink = (LoggerConfig) sink;
                StringBuilder builder;
                if (bufferedSink.forceLog) {
                    builder = new StringBuilder();
                } else {
                    if (2 < bufferedSink.minLevel.invoke().priority) {
                        continue;
                    }
                    builder = new StringBuilder();
                }
                AnalyticsUtils.logDebug(builder, bufferedSink.tagPrefix, tag, "dispose");
                continue;
            }
            if (sink instanceof Timestamps) {
                String line = LogFormatter.newBuilder((Timestamps) sink).append(' ').append(tag).append(" dispose").toString();
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                ((NullLogItem) sink).getClass();
                throw null;
            }
        }
        // Stops the merge collection, so state keeps whatever model it last received.
        CoroutineUtils.cancel(scope);
    }

    /** The view model's name for {@link #config}: the startup config, once every source has given one. */
    @Override
    public final Flow getConfigFlow() {
        return config;
    }
}
