package app.di2;

import analytics.Analytics2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.deviceinfo.DeviceInfoRepositoryApi;
import app.messaging4.JsMessagingRepository;
import app.music.jsbridge.MusicViewModel;
import app.sensors.MusicLaunchHelperImpl;
import app.sensors.StarPlatformSensorsEventsProvider;
import app.sensors.UrlRepository;
import app.sensors.UserSettingsRepository;
import appstate.AppStateObserver;
import com.google.gson.Gson;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import deeplink.DeeplinkValidator;
import gesture.GestureService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.json.Json;
import music.navigation.NavigationStateProvider;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;
import player.PlayerController;
import processing.RecentAppNotifier;
import app.sensors.ConfigRepository;
import sensors.WebViewStartupConfigSource;
import state.StateHolder;

import java.util.ArrayList;

import ru.evlatix.music.data.IntentHandler;

/**
 * Builds the MessagingService from values looked up through the receiver and hands it back as an
 * Object.
 */
public final class MessagingServiceFactory extends Lambda implements Function2 {
    public static final MessagingServiceFactory INSTANCE = new MessagingServiceFactory();

    public MessagingServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // The receiver and parameters arrive untyped; if either has another runtime type, these
        // casts throw ClassCastException before any lookup runs.
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        MusicLaunchHelperImpl mediaSessionHandler = (MusicLaunchHelperImpl) scope.get(Reflection.getOrCreateKotlinClass(MusicLaunchHelperImpl.class), null, null);
        GestureService appConfig = (GestureService) scope.get(Reflection.getOrCreateKotlinClass(GestureService.class), null, null);
        Json deviceInfo = (Json) scope.get(Reflection.getOrCreateKotlinClass(Json.class), null, null);
        Gson gson = (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
        PlayerController playerController = (PlayerController) scope.get(Reflection.getOrCreateKotlinClass(PlayerController.class), null, null);
        // This lifecycle value is a fixed constant taken from androidx.lifecycle, not a lookup, so
        // every service built here gets the same one.
        LifecycleOwner lifecycleState = ProcessLifecycleOwner.get();
        UrlRepository store = (UrlRepository) scope.get(Reflection.getOrCreateKotlinClass(UrlRepository.class), null, null);
        NavigationStateProvider stateReader = (NavigationStateProvider) scope.get(Reflection.getOrCreateKotlinClass(NavigationStateProvider.class), null, null);
        Analytics2 analytics = (Analytics2) scope.get(Reflection.getOrCreateKotlinClass(Analytics2.class), null, null);
        StateHolder environment = (StateHolder) scope.get(Reflection.getOrCreateKotlinClass(StateHolder.class), null, null);
        AppStateObserver accountProvider = (AppStateObserver) scope.get(Reflection.getOrCreateKotlinClass(AppStateObserver.class), null, null);
        ConfigRepository configRepository = (ConfigRepository) scope.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null);
        UserSettingsRepository playbackRepository = (UserSettingsRepository) scope.get(Reflection.getOrCreateKotlinClass(UserSettingsRepository.class), null, null);
        // Two MessagingRepository values are needed, so each lookup carries its own named
        // qualifier; the "remoteMessagingRepo" and "localMessagingRepo" strings must match the
        // names the repositories were registered under.
        StringQualifier remoteQualifier = new StringQualifier("remoteMessagingRepo");
        JsMessagingRepository remoteRepository = (JsMessagingRepository) scope.get(Reflection.getOrCreateKotlinClass(JsMessagingRepository.class), remoteQualifier, null);
        StringQualifier localQualifier = new StringQualifier("localMessagingRepo");
        JsMessagingRepository localRepository = (JsMessagingRepository) scope.get(Reflection.getOrCreateKotlinClass(JsMessagingRepository.class), localQualifier, null);
        WebViewStartupConfigSource playlistRepository = (WebViewStartupConfigSource) scope.get(Reflection.getOrCreateKotlinClass(WebViewStartupConfigSource.class), null, null);
        StarPlatformSensorsEventsProvider historyRepository = (StarPlatformSensorsEventsProvider) scope.get(Reflection.getOrCreateKotlinClass(StarPlatformSensorsEventsProvider.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        DeeplinkValidator connectivityMonitor = (DeeplinkValidator) scope.get(Reflection.getOrCreateKotlinClass(DeeplinkValidator.class), null, null);
        DeviceInfoRepositoryApi audioFocusManager = (DeviceInfoRepositoryApi) scope.get(Reflection.getOrCreateKotlinClass(DeviceInfoRepositoryApi.class), null, null);
        // Unlike the other lookups, this one collects every IntentHandler into a list, so it can
        // come back empty rather than as a single value.
        ArrayList intentHandlers = new ArrayList(scope.getAll(Reflection.getOrCreateKotlinClass(IntentHandler.class)));
        RecentAppNotifier messageParser = (RecentAppNotifier) scope.get(Reflection.getOrCreateKotlinClass(RecentAppNotifier.class), null, null);
        WebResErrorEvents payloadBuilder = (WebResErrorEvents) scope.get(Reflection.getOrCreateKotlinClass(WebResErrorEvents.class), null, null);
        // The constructor takes its arguments in a different order from the lookups above; keep
        // this argument order in step with the MessagingService constructor.
        return new MusicViewModel(appConfig, gson, deviceInfo, lifecycleState, playerController, store, stateReader,
                analytics, environment, accountProvider, configRepository, mediaSessionHandler, playbackRepository,
                remoteRepository, localRepository, playlistRepository, audioFocusManager, historyRepository,
                connectivityMonitor, intentHandlers, messageParser, payloadBuilder, dispatchers);
    }
}
