/*
 * Resolves each collaborator of MusicViewModel by type from the receiving Koin scope with get. Two
 * messaging repositories are told apart by string qualifiers, and every IntentHandler definition
 * is gathered with getAll. The lifecycle owner comes from ProcessLifecycleOwner rather than from
 * the scope. A new view model is made on each call, and whether its dependencies are shared
 * depends on how the scope defines them.
 */
package app.di2;

import analytics.AnalyticsSender;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.deviceinfo.DeviceInfoRepositoryApi;
import app.messaging4.JsMessagingRepository;
import app.music.jsbridge.MusicViewModel;
import app.sensors.MusicLaunchHelperImpl;
import app.sensors.StarPlatformSensorsEventsProvider;
import app.sensors.UrlRepository;
import app.sensors.UserSettingsRepository;
import appstate.ShadeStateObserver;
import com.google.gson.Gson;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import deeplink.DeeplinkValidator;
import gesture.GestureService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.json.Json;
import music.navigation.NavigationStateProvider;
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
 * Builds the MusicViewModel from values looked up through the receiver and hands it back as an
 * Object.
 */
public final class MusicViewModelFactory extends Lambda implements Function2 {
    /**
     * Single shared instance; the class has no fields, so concurrent invoke calls share no state.
     */
    public static final MusicViewModelFactory INSTANCE = new MusicViewModelFactory();

    public MusicViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // Every get below, except the two qualified ones, passes no qualifier and no parameters,
        // so each type must have an unqualified definition reachable from this scope.
        Scope scope = (Scope) receiver;
        MusicLaunchHelperImpl launchHelper = (MusicLaunchHelperImpl) scope.get(Reflection.getOrCreateKotlinClass(MusicLaunchHelperImpl.class), null, null);
        GestureService gestureService = (GestureService) scope.get(Reflection.getOrCreateKotlinClass(GestureService.class), null, null);
        Json json = (Json) scope.get(Reflection.getOrCreateKotlinClass(Json.class), null, null);
        // Gson is also taken from the scope, so this view model uses whatever Gson definition the
        // scope provides, alongside the kotlinx Json above.
        Gson gson = (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
        PlayerController playerController = (PlayerController) scope.get(Reflection.getOrCreateKotlinClass(PlayerController.class), null, null);
        // This lifecycle value is a fixed constant taken from androidx.lifecycle, not a lookup, so
        // every view model built here gets the same one.
        LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
        UrlRepository urlRepository = (UrlRepository) scope.get(Reflection.getOrCreateKotlinClass(UrlRepository.class), null, null);
        NavigationStateProvider navigationStateProvider = (NavigationStateProvider) scope.get(Reflection.getOrCreateKotlinClass(NavigationStateProvider.class), null, null);
        AnalyticsSender analytics = (AnalyticsSender) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsSender.class), null, null);
        StateHolder stateHolder = (StateHolder) scope.get(Reflection.getOrCreateKotlinClass(StateHolder.class), null, null);
        ShadeStateObserver shadeStateObserver = (ShadeStateObserver) scope.get(Reflection.getOrCreateKotlinClass(ShadeStateObserver.class), null, null);
        ConfigRepository configRepository = (ConfigRepository) scope.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null);
        UserSettingsRepository userSettingsRepository = (UserSettingsRepository) scope.get(Reflection.getOrCreateKotlinClass(UserSettingsRepository.class), null, null);
        // This string must equal the qualifier used where the remote JsMessagingRepository is
        // declared. With no match, Koin cannot satisfy this lookup and does not fall back to the
        // local or an unqualified repository.
        StringQualifier remoteQualifier = new StringQualifier("remoteMessagingRepo");
        JsMessagingRepository remoteRepository = (JsMessagingRepository) scope.get(Reflection.getOrCreateKotlinClass(JsMessagingRepository.class), remoteQualifier, null);
        // A second, separate qualifier selects the local repository, so the view model receives
        // two JsMessagingRepository values of the same type, one per qualifier.
        StringQualifier localQualifier = new StringQualifier("localMessagingRepo");
        JsMessagingRepository localRepository = (JsMessagingRepository) scope.get(Reflection.getOrCreateKotlinClass(JsMessagingRepository.class), localQualifier, null);
        WebViewStartupConfigSource startupConfigSource = (WebViewStartupConfigSource) scope.get(Reflection.getOrCreateKotlinClass(WebViewStartupConfigSource.class), null, null);
        StarPlatformSensorsEventsProvider sensorsEventsProvider = (StarPlatformSensorsEventsProvider) scope.get(Reflection.getOrCreateKotlinClass(StarPlatformSensorsEventsProvider.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        DeeplinkValidator deeplinkValidator = (DeeplinkValidator) scope.get(Reflection.getOrCreateKotlinClass(DeeplinkValidator.class), null, null);
        DeviceInfoRepositoryApi deviceInfoRepository = (DeviceInfoRepositoryApi) scope.get(Reflection.getOrCreateKotlinClass(DeviceInfoRepositoryApi.class), null, null);
        // getAll gathers every IntentHandler definition visible to the scope into a list, which is
        // copied into a new ArrayList. With no handlers defined, the view model gets an empty list
        // rather than a failed lookup.
        ArrayList intentHandlers = new ArrayList(scope.getAll(Reflection.getOrCreateKotlinClass(IntentHandler.class)));
        RecentAppNotifier recentAppNotifier = (RecentAppNotifier) scope.get(Reflection.getOrCreateKotlinClass(RecentAppNotifier.class), null, null);
        // WebResErrorEvents has no import, so it is a type from this same app.di2 package.
        WebResErrorEvents webResErrorEvents = (WebResErrorEvents) scope.get(Reflection.getOrCreateKotlinClass(WebResErrorEvents.class), null, null);
        // The constructor takes its arguments in a different order from the lookups above; keep
        // this argument order in step with the MusicViewModel constructor.
        return new MusicViewModel(gestureService, gson, json, lifecycleOwner, playerController, urlRepository, navigationStateProvider,
                analytics, stateHolder, shadeStateObserver, configRepository, launchHelper, userSettingsRepository,
                remoteRepository, localRepository, startupConfigSource, deviceInfoRepository, sensorsEventsProvider,
                deeplinkValidator, intentHandlers, recentAppNotifier, webResErrorEvents, dispatchers);
    }
}
