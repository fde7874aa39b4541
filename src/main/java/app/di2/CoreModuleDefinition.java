package app.di2;

import android.media.session.MediaSessionManager;

import app.activity.ActivityController;
import analytics.AnalyticsTracker;
import app.logging.ChannelUtils;
import app.messaging2.LocalMessagingManager;
import app.messaging3.MusicMessagingApi;
import app.registry.ChannelRegistry;
import appstate.AppStateObserver;
import com.google.gson.Gson;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import app.config.ClockProvider;
import app.sensors.ConfigRepository;
import app.sensors.WebViewStartupConfigRepository;
import coroutines.CoroutineScopeProvider;
import definition.ComponentDefinition;
import definition.Lifecycle;
import device.DeviceInfoRepository;
import domain.MusicLaunchHelper;
import music.navigation.NavigationStateProvider;
import domain.PlaybackRequest;
import intent.RecentAppIntentHandler;
import domain.SessionRepository;
import domain.UrlResolver;
import app.sensors.UserSettingsRepository;
import domain.UserSettingsRepositoryImpl;
import functions.UnaryFunction;
import hdmi.HdmiPluggedStateHolder;
import holders.ContextHolder;
import instance.PerCallFactory;
import instance.SingletonFactory;
import intents.MusicIntentHandler;
import java.util.HashSet;
import app.music.jsbridge.MusicViewModel;
import messages.MessageProcessor;
import messages.TimerStore;
import app.sensors.UrlSource;
import app.notification.NotificationCommandHandler;
import playback.PlaybackController;
import player.PlayerController;
import player.PlayerStateObserver;
import preferences.PreferencesStore;
import app.appstate.ProviderHolder;
import reflection.TypeReference;
import registry.ComponentRegistry;
import repository.LocalMessagingRepository;
import repository.MessagingRepository;
import results.UnitValue;
import routing.ActionRouter;
import ru.evlatix.music.data.IntentHandler;
import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider;
import runtime.ArityLambda;
import runtime.ClassLookup;
import sensors.SensorsEventsProvider;
import sets.SetUtils;
import stand.JsStandRepository;
import app.sensors.UrlRepository;
import value.StringValue;
import app.ralneto.WebController;
import wifi.WifiReconnectHelper;

/**
 * Registers the core music components into the module it is given; run once per module, and every
 * binding uses the root qualifier.
 */
public final class CoreModuleDefinition extends ArityLambda implements UnaryFunction {
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    public CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object arg) {
        // The single argument is always the module being filled; anything else fails this cast.
        ComponentRegistry module = (ComponentRegistry) arg;
        CachedBinderHelperImpl preferencesDef = CachedBinderHelperImpl.INSTANCE;
        Lifecycle singleton = Lifecycle.Singleton;
        StringValue rootQualifier = ChannelRegistry.root;
        TypeReference preferencesType;
        // Each singleton is registered under a channel name built from its type, an optional
        // qualifier and the root qualifier, so two bindings of one type need different qualifiers.
        SingletonFactory preferencesFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(preferencesType = ClassLookup.kotlinClass(PreferencesStore.class), null, preferencesDef, singleton), module,
                ChannelUtils.channelName(preferencesType, null, rootQualifier), false);
        HashSet observers = module.observers;
        boolean eager = module.eager;
        // In an eager module each singleton factory is also added to the observers set, so it can
        // be created at start instead of on first lookup; lazy modules skip this.
        if (eager) {
            observers.add(preferencesFactory);
        }
        MediaSessionManagerDefinition mediaSessionDef = MediaSessionManagerDefinition.INSTANCE;
        TypeReference mediaSessionType;
        SingletonFactory mediaSessionFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(mediaSessionType = ClassLookup.kotlinClass(MediaSessionManager.class), null, mediaSessionDef, singleton),
                module, ChannelUtils.channelName(mediaSessionType, null, rootQualifier), false);
        if (eager) {
            observers.add(mediaSessionFactory);
        }
        PlaybackControllerDefinition playbackControllerDef = PlaybackControllerDefinition.INSTANCE;
        TypeReference playbackControllerType;
        SingletonFactory playbackControllerFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(playbackControllerType = ClassLookup.kotlinClass(PlaybackController.class), null, playbackControllerDef, singleton), module,
                ChannelUtils.channelName(playbackControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(playbackControllerFactory);
        }
        DispatchersDefinition dispatchersDef = DispatchersDefinition.INSTANCE;
        TypeReference dispatchersType;
        SingletonFactory dispatchersFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(dispatchersType = ClassLookup.kotlinClass(CoroutineDispatchers.class), null, dispatchersDef, singleton),
                module, ChannelUtils.channelName(dispatchersType, null, rootQualifier), false);
        if (eager) {
            observers.add(dispatchersFactory);
        }
        GsonDefinition gsonDef = GsonDefinition.INSTANCE;
        TypeReference gsonType;
        SingletonFactory gsonFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(gsonType = ClassLookup.kotlinClass(Gson.class), null, gsonDef, singleton), module,
                ChannelUtils.channelName(gsonType, null, rootQualifier), false);
        if (eager) {
            observers.add(gsonFactory);
        }
        SessionRepositoryDefinition sessionRepositoryDef = SessionRepositoryDefinition.INSTANCE;
        TypeReference sessionRepositoryType;
        SingletonFactory sessionRepositoryFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(sessionRepositoryType = ClassLookup.kotlinClass(SessionRepository.class), null, sessionRepositoryDef, singleton), module,
                ChannelUtils.channelName(sessionRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(sessionRepositoryFactory);
        }
        MusicIntentHandlerDefinition musicIntentHandlerDef = MusicIntentHandlerDefinition.INSTANCE;
        TypeReference musicIntentHandlerType;
        // The definition is kept in a variable because a second type is attached to it below.
        ComponentDefinition musicIntentHandlerBean = new ComponentDefinition<>(musicIntentHandlerType = ClassLookup.kotlinClass(MusicIntentHandler.class), null, musicIntentHandlerDef, singleton);
        SingletonFactory musicIntentHandlerFactory = androidx.appcompat.app.o_2.d(musicIntentHandlerBean, module, ChannelUtils.channelName(musicIntentHandlerType, null, rootQualifier), false);
        if (eager) {
            observers.add(musicIntentHandlerFactory);
        }
        // also exposed as IntentHandler
        TypeReference musicIntentHandlerBindType = ClassLookup.kotlinClass(IntentHandler.class);
        musicIntentHandlerBean.secondaryTypes = SetUtils.plus(musicIntentHandlerBean.secondaryTypes, musicIntentHandlerBindType);
        // The final true lets this registration override an existing one under the same name; the
        // notification handler below registers under the same IntentHandler name, so whichever
        // registers last is returned for that type.
        module.register(ChannelUtils.channelName(musicIntentHandlerBindType, null, rootQualifier), musicIntentHandlerFactory, true);
        StartupPayloadProviderDefinition startupPayloadDef = StartupPayloadProviderDefinition.INSTANCE;
        TypeReference startupPayloadType;
        SingletonFactory startupPayloadFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(startupPayloadType = ClassLookup.kotlinClass(StartupStarOsPayloadProvider.class), null,
                startupPayloadDef, singleton), module, ChannelUtils.channelName(startupPayloadType, null, rootQualifier), false);
        if (eager) {
            observers.add(startupPayloadFactory);
        }
        ContextHolderDefinition contextHolderDef = ContextHolderDefinition.INSTANCE;
        TypeReference contextHolderType;
        SingletonFactory contextHolderFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(contextHolderType = ClassLookup.kotlinClass(ContextHolder.class), null, contextHolderDef, singleton), module,
                ChannelUtils.channelName(contextHolderType, null, rootQualifier), false);
        if (eager) {
            observers.add(contextHolderFactory);
        }
        ClockProviderDefinition clockProviderDef = ClockProviderDefinition.INSTANCE;
        TypeReference clockProviderType;
        SingletonFactory clockProviderFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(clockProviderType = ClassLookup.kotlinClass(ClockProvider.class), null, clockProviderDef, singleton), module,
                ChannelUtils.channelName(clockProviderType, null, rootQualifier), false);
        if (eager) {
            observers.add(clockProviderFactory);
        }
        ActionRouterDefinition actionRouterDef = ActionRouterDefinition.INSTANCE;
        TypeReference actionRouterType;
        SingletonFactory actionRouterFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(actionRouterType = ClassLookup.kotlinClass(ActionRouter.class), null, actionRouterDef, singleton), module,
                ChannelUtils.channelName(actionRouterType, null, rootQualifier), false);
        if (eager) {
            observers.add(actionRouterFactory);
        }
        NotificationCommandHandlerDefinition notificationHandlerDef = NotificationCommandHandlerDefinition.INSTANCE;
        TypeReference notificationHandlerType;
        ComponentDefinition notificationHandlerBean = new ComponentDefinition<>(notificationHandlerType = ClassLookup.kotlinClass(NotificationCommandHandler.class), null, notificationHandlerDef, singleton);
        SingletonFactory notificationHandlerFactory = androidx.appcompat.app.o_2.d(notificationHandlerBean, module, ChannelUtils.channelName(notificationHandlerType, null, rootQualifier), false);
        if (eager) {
            observers.add(notificationHandlerFactory);
        }
        // also exposed as IntentHandler
        TypeReference notificationHandlerBindType = ClassLookup.kotlinClass(IntentHandler.class);
        // Uses the same IntentHandler name as the music intent handler above, so this registration
        // replaces it for lookups by IntentHandler.
        notificationHandlerBean.secondaryTypes = SetUtils.plus(notificationHandlerBean.secondaryTypes, notificationHandlerBindType);
        module.register(ChannelUtils.channelName(notificationHandlerBindType, null, rootQualifier), notificationHandlerFactory, true);
        MessageProcessorDefinition messageProcessorDef = MessageProcessorDefinition.INSTANCE;
        TypeReference messageProcessorType;
        SingletonFactory messageProcessorFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(messageProcessorType = ClassLookup.kotlinClass(MessageProcessor.class), null, messageProcessorDef, singleton), module,
                ChannelUtils.channelName(messageProcessorType, null, rootQualifier), false);
        if (eager) {
            observers.add(messageProcessorFactory);
        }
        TimerStoreDefinition timerStoreDef = TimerStoreDefinition.INSTANCE;
        TypeReference timerStoreType;
        SingletonFactory timerStoreFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(timerStoreType = ClassLookup.kotlinClass(TimerStore.class), null, timerStoreDef, singleton), module,
                ChannelUtils.channelName(timerStoreType, null, rootQualifier), false);
        if (eager) {
            observers.add(timerStoreFactory);
        }
        WebControllerDefinition webControllerDef = WebControllerDefinition.INSTANCE;
        TypeReference webControllerType;
        SingletonFactory webControllerFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(webControllerType = ClassLookup.kotlinClass(WebController.class), null, webControllerDef, singleton), module,
                ChannelUtils.channelName(webControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(webControllerFactory);
        }
        PlaybackRequestDefinition playbackRequestDef = PlaybackRequestDefinition.INSTANCE;
        // Bindings with the Factory lifecycle use a PerCallFactory, so every lookup builds a new
        // object; they are never added to the observers set.
        Lifecycle factory = Lifecycle.Factory;
        TypeReference playbackRequestType;
        ComponentDefinition playbackRequestBean = new ComponentDefinition<>(playbackRequestType = ClassLookup.kotlinClass(PlaybackRequest.class), null, playbackRequestDef, factory);
        module.register(ChannelUtils.channelName(playbackRequestType, null, rootQualifier), new PerCallFactory<>(playbackRequestBean), false);
        UrlResolverDefinition urlResolverDef = UrlResolverDefinition.INSTANCE;
        TypeReference urlResolverType;
        ComponentDefinition urlResolverBean = new ComponentDefinition<>(urlResolverType = ClassLookup.kotlinClass(UrlResolver.class), null, urlResolverDef, factory);
        module.register(ChannelUtils.channelName(urlResolverType, null, rootQualifier), new PerCallFactory<>(urlResolverBean), false);
        NavigationStateProviderDefinition navigationStateDef = NavigationStateProviderDefinition.INSTANCE;
        TypeReference navigationStateType;
        SingletonFactory navigationStateFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(navigationStateType = ClassLookup.kotlinClass(NavigationStateProvider.class), null, navigationStateDef, singleton), module,
                ChannelUtils.channelName(navigationStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(navigationStateFactory);
        }
        UserSettingsRepositoryDefinition userSettingsRepositoryDef = UserSettingsRepositoryDefinition.INSTANCE;
        TypeReference userSettingsRepositoryType;
        // Bound under the implementation class and then under the UserSettingsRepository
        // interface, with one shared singleton behind both names.
        ComponentDefinition userSettingsRepositoryBean = new ComponentDefinition<>(userSettingsRepositoryType = ClassLookup.kotlinClass(UserSettingsRepositoryImpl.class), null, userSettingsRepositoryDef, singleton);
        SingletonFactory userSettingsRepositoryFactory = androidx.appcompat.app.o_2.d(userSettingsRepositoryBean, module, ChannelUtils.channelName(userSettingsRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(userSettingsRepositoryFactory);
        }
        TypeReference userSettingsRepositoryBindType = ClassLookup.kotlinClass(UserSettingsRepository.class);
        userSettingsRepositoryBean.secondaryTypes = SetUtils.plus(userSettingsRepositoryBean.secondaryTypes, userSettingsRepositoryBindType);
        module.register(ChannelUtils.channelName(userSettingsRepositoryBindType, null, rootQualifier), userSettingsRepositoryFactory, true);
        ConfigRepositoryDefinition configRepositoryDef = ConfigRepositoryDefinition.INSTANCE;
        TypeReference configRepositoryType;
        SingletonFactory configRepositoryFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(configRepositoryType = ClassLookup.kotlinClass(ConfigRepository.class), null, configRepositoryDef, singleton), module,
                ChannelUtils.channelName(configRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(configRepositoryFactory);
        }
        MusicLaunchHelperDefinition launchHelperDef = MusicLaunchHelperDefinition.INSTANCE;
        TypeReference launchHelperType;
        ComponentDefinition launchHelperBean = new ComponentDefinition<>(launchHelperType = ClassLookup.kotlinClass(MusicLaunchHelper.class), null, launchHelperDef, factory);
        module.register(ChannelUtils.channelName(launchHelperType, null, rootQualifier), new PerCallFactory<>(launchHelperBean), false);
        SensorsEventsProviderDefinition sensorsEventsDef = SensorsEventsProviderDefinition.INSTANCE;
        TypeReference sensorsEventsType;
        SingletonFactory sensorsEventsFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(sensorsEventsType = ClassLookup.kotlinClass(SensorsEventsProvider.class), null, sensorsEventsDef, singleton), module,
                ChannelUtils.channelName(sensorsEventsType, null, rootQualifier), false);
        if (eager) {
            observers.add(sensorsEventsFactory);
        }
        WebViewStartupConfigDefinition startupConfigDef = WebViewStartupConfigDefinition.INSTANCE;
        TypeReference startupConfigType;
        SingletonFactory startupConfigFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(startupConfigType = ClassLookup.kotlinClass(WebViewStartupConfigRepository.class), null, startupConfigDef, singleton), module,
                ChannelUtils.channelName(startupConfigType, null, rootQualifier), false);
        if (eager) {
            observers.add(startupConfigFactory);
        }
        AnalyticsTrackerDefinition analyticsDef = AnalyticsTrackerDefinition.INSTANCE;
        TypeReference analyticsType;
        SingletonFactory analyticsFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(analyticsType = ClassLookup.kotlinClass(AnalyticsTracker.class), null, analyticsDef, singleton), module,
                ChannelUtils.channelName(analyticsType, null, rootQualifier), false);
        if (eager) {
            observers.add(analyticsFactory);
        }
        MusicViewModelDefinition viewModelDef = MusicViewModelDefinition.INSTANCE;
        TypeReference viewModelType;
        ComponentDefinition viewModelBean = new ComponentDefinition<>(viewModelType = ClassLookup.kotlinClass(MusicViewModel.class), null, viewModelDef, factory);
        module.register(ChannelUtils.channelName(viewModelType, null, rootQualifier), new PerCallFactory<>(viewModelBean), false);
        DeviceInfoRepositoryDefinition deviceInfoDef = DeviceInfoRepositoryDefinition.INSTANCE;
        TypeReference deviceInfoType;
        SingletonFactory deviceInfoFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(deviceInfoType = ClassLookup.kotlinClass(DeviceInfoRepository.class), null, deviceInfoDef, singleton), module,
                ChannelUtils.channelName(deviceInfoType, null, rootQualifier), false);
        if (eager) {
            observers.add(deviceInfoFactory);
        }
        ScreenScaleProviderDefinition scaleProviderDef = ScreenScaleProviderDefinition.INSTANCE;
        TypeReference scaleProviderType;
        ComponentDefinition scaleProviderBean = new ComponentDefinition<>(scaleProviderType = ClassLookup.kotlinClass(ScreenScaleProvider.class), null, scaleProviderDef, factory);
        module.register(ChannelUtils.channelName(scaleProviderType, null, rootQualifier), new PerCallFactory<>(scaleProviderBean), false);
        MusicMessagingManagerFactory musicMessagingDef = MusicMessagingManagerFactory.INSTANCE;
        TypeReference musicMessagingType;
        SingletonFactory musicMessagingFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(musicMessagingType = ClassLookup.kotlinClass(MusicMessagingApi.class), null, musicMessagingDef, singleton), module,
                ChannelUtils.channelName(musicMessagingType, null, rootQualifier), false);
        if (eager) {
            observers.add(musicMessagingFactory);
        }
        ContextDispatcherServiceFactory localMessagingDef = ContextDispatcherServiceFactory.INSTANCE;
        TypeReference localMessagingType;
        SingletonFactory localMessagingFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(localMessagingType = ClassLookup.kotlinClass(LocalMessagingManager.class), null, localMessagingDef, singleton), module,
                ChannelUtils.channelName(localMessagingType, null, rootQualifier), false);
        if (eager) {
            observers.add(localMessagingFactory);
        }
        // The remote and local messaging repositories share the MessagingRepository type, so only
        // these two qualifiers keep their channel names apart.
        StringValue remoteRepoQualifier = new StringValue("remoteMessagingRepo");
        RemoteMessagingRepoDefinition remoteRepoDef = RemoteMessagingRepoDefinition.INSTANCE;
        TypeReference remoteRepoType;
        ComponentDefinition remoteRepoBean = new ComponentDefinition<>(remoteRepoType = ClassLookup.kotlinClass(MessagingRepository.class), remoteRepoQualifier, remoteRepoDef, singleton);
        SingletonFactory remoteRepoFactory = androidx.appcompat.app.o_2.d(remoteRepoBean, module, ChannelUtils.channelName(remoteRepoType, remoteRepoQualifier, rootQualifier), false);
        if (eager) {
            observers.add(remoteRepoFactory);
        }
        // Re-registers the remote repository under its own qualified name with override on, which
        // adds no second name but keeps the same shared factory.
        TypeReference remoteRepoBindType = ClassLookup.kotlinClass(MessagingRepository.class);
        remoteRepoBean.secondaryTypes = SetUtils.plus(remoteRepoBean.secondaryTypes, remoteRepoBindType);
        module.register(ChannelUtils.channelName(remoteRepoBindType, remoteRepoQualifier, rootQualifier), remoteRepoFactory, true);
        StringValue localRepoQualifier = new StringValue("localMessagingRepo");
        LocalMessagingRepoDefinition localRepoDef = LocalMessagingRepoDefinition.INSTANCE;
        TypeReference localRepoType;
        ComponentDefinition localRepoBean = new ComponentDefinition<>(localRepoType = ClassLookup.kotlinClass(MessagingRepository.class), localRepoQualifier, localRepoDef, singleton);
        SingletonFactory localRepoFactory = androidx.appcompat.app.o_2.d(localRepoBean, module, ChannelUtils.channelName(localRepoType, localRepoQualifier, rootQualifier), false);
        if (eager) {
            observers.add(localRepoFactory);
        }
        // The local repository is also reachable as LocalMessagingRepository, still under the
        // "localMessagingRepo" qualifier, so a lookup by that type needs the qualifier.
        TypeReference localRepoBindType = ClassLookup.kotlinClass(LocalMessagingRepository.class);
        localRepoBean.secondaryTypes = SetUtils.plus(localRepoBean.secondaryTypes, localRepoBindType);
        module.register(ChannelUtils.channelName(localRepoBindType, localRepoQualifier, rootQualifier), localRepoFactory, true);
        AppStateObserverDefinition appStateDef = AppStateObserverDefinition.INSTANCE;
        TypeReference appStateType;
        SingletonFactory appStateFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(appStateType = ClassLookup.kotlinClass(AppStateObserver.class), null, appStateDef, singleton), module,
                ChannelUtils.channelName(appStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(appStateFactory);
        }
        UserSettingsManagerDefinition userSettingsManagerDef = UserSettingsManagerDefinition.INSTANCE;
        TypeReference userSettingsManagerType;
        ComponentDefinition userSettingsManagerBean = new ComponentDefinition<>(userSettingsManagerType = ClassLookup.kotlinClass(app.usersettings.UserSettingsManager.class), null, userSettingsManagerDef, factory);
        module.register(ChannelUtils.channelName(userSettingsManagerType, null, rootQualifier), new PerCallFactory<>(userSettingsManagerBean), false);
        HdmiStateDefinition hdmiStateDef = HdmiStateDefinition.INSTANCE;
        TypeReference hdmiStateType;
        SingletonFactory hdmiStateFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(hdmiStateType = ClassLookup.kotlinClass(HdmiPluggedStateHolder.class), null, hdmiStateDef, singleton), module,
                ChannelUtils.channelName(hdmiStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(hdmiStateFactory);
        }
        RecentAppIntentHandlerDefinition recentAppDef = RecentAppIntentHandlerDefinition.INSTANCE;
        TypeReference recentAppType;
        SingletonFactory recentAppFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(recentAppType = ClassLookup.kotlinClass(RecentAppIntentHandler.class), null, recentAppDef, singleton), module,
                ChannelUtils.channelName(recentAppType, null, rootQualifier), false);
        if (eager) {
            observers.add(recentAppFactory);
        }
        PlayerControllerDefinition playerControllerDef = PlayerControllerDefinition.INSTANCE;
        TypeReference playerControllerType;
        SingletonFactory playerControllerFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(playerControllerType = ClassLookup.kotlinClass(PlayerController.class), null, playerControllerDef, singleton), module,
                ChannelUtils.channelName(playerControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(playerControllerFactory);
        }
        ProviderHolderDefinition providerHolderDef = ProviderHolderDefinition.INSTANCE;
        TypeReference providerHolderType;
        SingletonFactory providerHolderFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(providerHolderType = ClassLookup.kotlinClass(ProviderHolder.class), null, providerHolderDef, singleton), module,
                ChannelUtils.channelName(providerHolderType, null, rootQualifier), false);
        if (eager) {
            observers.add(providerHolderFactory);
        }
        PlayerStateObserverDefinition playerStateDef = PlayerStateObserverDefinition.INSTANCE;
        TypeReference playerStateType;
        SingletonFactory playerStateFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(playerStateType = ClassLookup.kotlinClass(PlayerStateObserver.class), null, playerStateDef, singleton), module,
                ChannelUtils.channelName(playerStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(playerStateFactory);
        }
        UrlRepositoryDefinition urlRepositoryDef = UrlRepositoryDefinition.INSTANCE;
        TypeReference urlRepositoryType;
        SingletonFactory urlRepositoryFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(urlRepositoryType = ClassLookup.kotlinClass(UrlRepository.class), null, urlRepositoryDef, singleton), module,
                ChannelUtils.channelName(urlRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(urlRepositoryFactory);
        }
        JsStandRepositoryDefinition standRepositoryDef = JsStandRepositoryDefinition.INSTANCE;
        TypeReference standRepositoryType;
        SingletonFactory standRepositoryFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(standRepositoryType = ClassLookup.kotlinClass(JsStandRepository.class), null, standRepositoryDef, singleton), module,
                ChannelUtils.channelName(standRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(standRepositoryFactory);
        }
        UrlSourceDefinition urlSourceDef = UrlSourceDefinition.INSTANCE;
        TypeReference urlSourceType;
        ComponentDefinition urlSourceBean = new ComponentDefinition<>(urlSourceType = ClassLookup.kotlinClass(UrlSource.class), null, urlSourceDef, factory);
        module.register(ChannelUtils.channelName(urlSourceType, null, rootQualifier), new PerCallFactory<>(urlSourceBean), false);
        LoggerFactoryDefinition loggerFactoryDef = LoggerFactoryDefinition.INSTANCE;
        TypeReference loggerFactoryType;
        SingletonFactory loggerFactoryFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(loggerFactoryType = ClassLookup.kotlinClass(LoggerFactory.class), null, loggerFactoryDef, singleton), module,
                ChannelUtils.channelName(loggerFactoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(loggerFactoryFactory);
        }
        ActivityControllerDefinition activityControllerDef = ActivityControllerDefinition.INSTANCE;
        TypeReference activityControllerType;
        SingletonFactory activityControllerFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(activityControllerType = ClassLookup.kotlinClass(ActivityController.class), null, activityControllerDef, singleton), module,
                ChannelUtils.channelName(activityControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(activityControllerFactory);
        }
        WifiReconnectHelperDefinition wifiReconnectDef = WifiReconnectHelperDefinition.INSTANCE;
        TypeReference wifiReconnectType;
        SingletonFactory wifiReconnectFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(wifiReconnectType = ClassLookup.kotlinClass(WifiReconnectHelper.class), null, wifiReconnectDef, singleton), module,
                ChannelUtils.channelName(wifiReconnectType, null, rootQualifier), false);
        if (eager) {
            observers.add(wifiReconnectFactory);
        }
        CoroutineScopeProviderDefinition scopeProviderDef = CoroutineScopeProviderDefinition.INSTANCE;
        // The type is read back from the definition's primaryType instead of a local variable; the
        // resulting channel name is the same.
        ComponentDefinition scopeProviderBean = new ComponentDefinition<>(ClassLookup.kotlinClass(CoroutineScopeProvider.class), null, scopeProviderDef, factory);
        module.register(ChannelUtils.channelName(scopeProviderBean.primaryType, null, rootQualifier), new PerCallFactory<>(scopeProviderBean), false);
        // The module is changed in place; the return value only signals that the function has
        // finished.
        return UnitValue.INSTANCE;
    }
}
