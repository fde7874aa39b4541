/*
 * Populates the core Koin module: invoke receives the Module under construction and registers
 * definitions one after another in the root scope, each pairing a target type with the INSTANCE of
 * a lambda that builds it. Singletons go through Definitions.single and join the module's
 * eager-instance set when its createdAtStart flag is set; factory definitions go straight into the
 * module's mappings via FactoryInstanceFactory, so each lookup runs the definition again. Some
 * beans get a secondary type plus an extra mapping so one instance answers two lookup types, and
 * two JsMessagingRepository singletons differ only by string qualifier.
 */
package app.di2;

import android.media.session.MediaSessionManager;

import app.activity.WebViewJsStopHelper;
import analytics.AnalyticsSender;
import app.logging.ChannelUtils;
import app.messaging2.MessagingApi;
import app.messaging3.MessagingFlowSource;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.qualifier.Qualifier;
import appstate.ShadeStateObserver;
import com.google.gson.Gson;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import app.config.RawConfigProvider;
import app.sensors.ConfigRepository;
import app.sensors.WebViewStartupConfigRepository;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import app.deviceinfo.DeviceInfoRepositoryApi;
import app.sensors.MusicLaunchHelperImpl;
import music.navigation.NavigationStateProvider;
import deeplink.DeeplinkValidator;
import intent.RecentAppIntentHandler;
import app.di2.WebResErrorEvents;
import music.navigation.NavigationUrlResolver;
import app.sensors.UserSettingsRepository;
import webview.ScaleProvider;
import kotlin.jvm.functions.Function1;
import ru.evlatix.music.domain.HDMIPluggedStateProvider;
import resources.ContextHolder;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import java.util.HashSet;
import app.music.jsbridge.MusicViewModel;
import processing.RecentAppNotifier;
import usecase.GetCurrentPlaylistUseCase;
import app.sensors.UrlSource;
import app.notification.NotificationCommandHandler;
import mediasession.MediaSessionController;
import player.PlayerController;
import player.PlayerStateObserver;
import kotlinx.serialization.json.Json;
import app.appstate.ProviderHolder;
import kotlin.reflect.KClass;
import org.koin.core.module.Module;
import app.messaging4.JsMessagingRepository;
import kotlin.Unit;
import command.ActionRouter;
import ru.evlatix.music.data.IntentHandler;
import intents.MusicIntentHandler;
import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.sensors.StarPlatformSensorsEventsProvider;
import kotlin.collections.CollectionsKt;
import app.sensors.ConfigBasedJsStandRepository;
import app.sensors.UrlRepository;
import sensors.WebViewStartupConfigSource;
import state.StateHolder;
import value.StringValue;
import app.ralneto.WebController;
import app.wifi.reconnect.WifiReconnectRepository;

/**
 * Kotlin Function1 so that ModuleDSLKt.module in MusicModules can run it as the module's
 * declaration block; the argument is the Module being filled and the result is Unit.
 */
public final class CoreModuleDefinition extends Lambda implements Function1 {
    /**
     * Shared stateless instance; MusicModules hands this object to ModuleDSLKt.module when it
     * builds coreModule.
     */
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    public CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object arg) {
        // Koin calls the declaration block with the Module it is building, so this cast holds for
        // the module() call in MusicModules.
        Module module = (Module) arg;
        // Each definition lambda is a stateless Function2 that Koin runs with the resolving Scope
        // and the lookup parameters when the bean is needed; this block only records the lambdas
        // against their types.
        JsonFactory jsonDef = JsonFactory.INSTANCE;
        Kind singleton = Kind.Singleton;
        // Every definition here uses this root scope qualifier, both inside the BeanDefinition and
        // as the third part of each mapping key, so all of these beans resolve from the root
        // scope.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        KClass jsonType;
        // The key comes from ChannelUtils.channelName over type, qualifier and scope qualifier;
        // for Json it is built from the Json class, null and the root qualifier, and a lookup of
        // Json with no qualifier in the root scope must yield the same key to reach this entry.
        // Definitions.single returns the SingleInstanceFactory, kept so it can be put in the eager
        // set just below.
        SingleInstanceFactory jsonFactory = Definitions.single(new BeanDefinition<>(rootQualifier, jsonType = Reflection.getOrCreateKotlinClass(Json.class), null, jsonDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(jsonType, null, rootQualifier), false);
        // Both values are read once and reused: the eager-instance set is changed in place after
        // each singleton registration, and nothing in this block changes the createdAtStart flag.
        // MusicModules builds this module with module(false, ...), which in Koin sets
        // createdAtStart to false, so as wired there eager stays false and these singletons are
        // created on first lookup.
        HashSet observers = module.getEagerInstances();
        boolean eager = module.get_createdAtStart();
        // Only SingleInstanceFactory entries are ever put in the eager set in this block; Koin
        // builds eager entries when it creates eager instances at startup, so a singleton added
        // here would be built even if nothing ever asks for it.
        if (eager) {
            observers.add(jsonFactory);
        }
        MediaSessionManagerProvider mediaSessionDef = MediaSessionManagerProvider.INSTANCE;
        KClass mediaSessionType;
        // With this entry, any definition can obtain the Android MediaSessionManager through a
        // scope lookup in the same way as an app type.
        SingleInstanceFactory mediaSessionFactory = Definitions.single(new BeanDefinition<>(rootQualifier, mediaSessionType = Reflection.getOrCreateKotlinClass(MediaSessionManager.class), null, mediaSessionDef, singleton, CollectionsKt.emptyList()),
                module, ChannelUtils.channelName(mediaSessionType, null, rootQualifier), false);
        if (eager) {
            observers.add(mediaSessionFactory);
        }
        // Registered after MediaSessionManager, but registration order does not decide creation
        // order: singletons are built when first resolved, so a definition may depend on a type
        // registered later in this block.
        MediaSessionControllerDefinition mediaSessionControllerDef = MediaSessionControllerDefinition.INSTANCE;
        KClass mediaSessionControllerType;
        SingleInstanceFactory mediaSessionControllerFactory = Definitions.single(new BeanDefinition<>(rootQualifier, mediaSessionControllerType = Reflection.getOrCreateKotlinClass(MediaSessionController.class), null, mediaSessionControllerDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(mediaSessionControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(mediaSessionControllerFactory);
        }
        DefaultProviderFactory dispatchersDef = DefaultProviderFactory.INSTANCE;
        KClass dispatchersType;
        // This one CoroutineDispatchers instance is what LocalMessagingManagerFactory and
        // MusicMessagingManagerFactory fetch with resolver.get, so both messaging managers receive
        // the same dispatchers object.
        SingleInstanceFactory dispatchersFactory = Definitions.single(new BeanDefinition<>(rootQualifier, dispatchersType = Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, dispatchersDef, singleton, CollectionsKt.emptyList()),
                module, ChannelUtils.channelName(dispatchersType, null, rootQualifier), false);
        if (eager) {
            observers.add(dispatchersFactory);
        }
        GsonFactory gsonDef = GsonFactory.INSTANCE;
        KClass gsonType;
        SingleInstanceFactory gsonFactory = Definitions.single(new BeanDefinition<>(rootQualifier, gsonType = Reflection.getOrCreateKotlinClass(Gson.class), null, gsonDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(gsonType, null, rootQualifier), false);
        if (eager) {
            observers.add(gsonFactory);
        }
        WebResErrorHandlerFactory webResErrorEventsDef = WebResErrorHandlerFactory.INSTANCE;
        KClass webResErrorEventsType;
        SingleInstanceFactory webResErrorEventsFactory = Definitions.single(new BeanDefinition<>(rootQualifier, webResErrorEventsType = Reflection.getOrCreateKotlinClass(WebResErrorEvents.class), null, webResErrorEventsDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(webResErrorEventsType, null, rootQualifier), false);
        if (eager) {
            observers.add(webResErrorEventsFactory);
        }
        MusicIntentHandlerDefinition musicIntentHandlerDef = MusicIntentHandlerDefinition.INSTANCE;
        KClass musicIntentHandlerType;
        // The BeanDefinition is held in a local because its secondary types are extended after
        // registration.
        BeanDefinition musicIntentHandlerBean = new BeanDefinition<>(rootQualifier, musicIntentHandlerType = Reflection.getOrCreateKotlinClass(MusicIntentHandler.class), null, musicIntentHandlerDef, singleton, CollectionsKt.emptyList());
        SingleInstanceFactory musicIntentHandlerFactory = Definitions.single(musicIntentHandlerBean, module, ChannelUtils.channelName(musicIntentHandlerType, null, rootQualifier), false);
        if (eager) {
            observers.add(musicIntentHandlerFactory);
        }
        // also exposed as IntentHandler
        KClass musicIntentHandlerBindType = Reflection.getOrCreateKotlinClass(IntentHandler.class);
        // CollectionsKt.plus returns a new list with IntentHandler appended to the current
        // secondary types, and setSecondaryTypes replaces the old list with it.
        musicIntentHandlerBean.setSecondaryTypes(CollectionsKt.plus((java.util.Collection) musicIntentHandlerBean.getSecondaryTypes(), musicIntentHandlerBindType));
        // Storing the same SingleInstanceFactory under the IntentHandler key means
        // get(IntentHandler) and get(MusicIntentHandler) return one shared object rather than two
        // instances.
        module.saveMapping(ChannelUtils.channelName(musicIntentHandlerBindType, null, rootQualifier), musicIntentHandlerFactory);
        StartupPayloadProviderDefinition startupPayloadDef = StartupPayloadProviderDefinition.INSTANCE;
        KClass startupPayloadType;
        SingleInstanceFactory startupPayloadFactory = Definitions.single(new BeanDefinition<>(rootQualifier, startupPayloadType = Reflection.getOrCreateKotlinClass(StartupStarOsPayloadProvider.class), null,
                startupPayloadDef, singleton, CollectionsKt.emptyList()), module, ChannelUtils.channelName(startupPayloadType, null, rootQualifier), false);
        if (eager) {
            observers.add(startupPayloadFactory);
        }
        ContextResourceFactory contextHolderDef = ContextResourceFactory.INSTANCE;
        KClass contextHolderType;
        SingleInstanceFactory contextHolderFactory = Definitions.single(new BeanDefinition<>(rootQualifier, contextHolderType = Reflection.getOrCreateKotlinClass(ContextHolder.class), null, contextHolderDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(contextHolderType, null, rootQualifier), false);
        if (eager) {
            observers.add(contextHolderFactory);
        }
        AppConfigFactory clockProviderDef = AppConfigFactory.INSTANCE;
        KClass clockProviderType;
        SingleInstanceFactory clockProviderFactory = Definitions.single(new BeanDefinition<>(rootQualifier, clockProviderType = Reflection.getOrCreateKotlinClass(RawConfigProvider.class), null, clockProviderDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(clockProviderType, null, rootQualifier), false);
        if (eager) {
            observers.add(clockProviderFactory);
        }
        ActionRouterFactory actionRouterDef = ActionRouterFactory.INSTANCE;
        KClass actionRouterType;
        SingleInstanceFactory actionRouterFactory = Definitions.single(new BeanDefinition<>(rootQualifier, actionRouterType = Reflection.getOrCreateKotlinClass(ActionRouter.class), null, actionRouterDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(actionRouterType, null, rootQualifier), false);
        if (eager) {
            observers.add(actionRouterFactory);
        }
        StarNotificationFactory notificationHandlerDef = StarNotificationFactory.INSTANCE;
        KClass notificationHandlerType;
        // NotificationCommandHandler gets no secondary type, so only a lookup of that exact type
        // finds this singleton.
        BeanDefinition notificationHandlerBean = new BeanDefinition<>(rootQualifier, notificationHandlerType = Reflection.getOrCreateKotlinClass(NotificationCommandHandler.class), null, notificationHandlerDef, singleton, CollectionsKt.emptyList());
        SingleInstanceFactory notificationHandlerFactory = Definitions.single(notificationHandlerBean, module, ChannelUtils.channelName(notificationHandlerType, null, rootQualifier), false);
        if (eager) {
            observers.add(notificationHandlerFactory);
        }
        RecentAppNotifierDefinition recentAppNotifierDef = RecentAppNotifierDefinition.INSTANCE;
        KClass recentAppNotifierType;
        SingleInstanceFactory recentAppNotifierFactory = Definitions.single(new BeanDefinition<>(rootQualifier, recentAppNotifierType = Reflection.getOrCreateKotlinClass(RecentAppNotifier.class), null, recentAppNotifierDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(recentAppNotifierType, null, rootQualifier), false);
        if (eager) {
            observers.add(recentAppNotifierFactory);
        }
        GetCurrentPlaylistUseCaseFactory getCurrentPlaylistDef = GetCurrentPlaylistUseCaseFactory.INSTANCE;
        KClass getCurrentPlaylistType;
        SingleInstanceFactory getCurrentPlaylistFactory = Definitions.single(new BeanDefinition<>(rootQualifier, getCurrentPlaylistType = Reflection.getOrCreateKotlinClass(GetCurrentPlaylistUseCase.class), null, getCurrentPlaylistDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(getCurrentPlaylistType, null, rootQualifier), false);
        if (eager) {
            observers.add(getCurrentPlaylistFactory);
        }
        WebControllerDefinition webControllerDef = WebControllerDefinition.INSTANCE;
        KClass webControllerType;
        SingleInstanceFactory webControllerFactory = Definitions.single(new BeanDefinition<>(rootQualifier, webControllerType = Reflection.getOrCreateKotlinClass(WebController.class), null, webControllerDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(webControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(webControllerFactory);
        }
        DeeplinkValidatorDefinition deeplinkValidatorDef = DeeplinkValidatorDefinition.INSTANCE;
        // From here on some entries use Kind.Factory: these never pass through Definitions.single
        // or the eager check, because Koin runs a factory definition on every resolution and does
        // not build factory beans at startup.
        Kind factory = Kind.Factory;
        KClass deeplinkValidatorType;
        BeanDefinition deeplinkValidatorBean = new BeanDefinition<>(rootQualifier, deeplinkValidatorType = Reflection.getOrCreateKotlinClass(DeeplinkValidator.class), null, deeplinkValidatorDef, factory, CollectionsKt.emptyList());
        // Factory entries are saved straight into the module's mapping table with a new
        // FactoryInstanceFactory; each DeeplinkValidator lookup therefore runs
        // DeeplinkValidatorDefinition again instead of returning a stored instance.
        module.saveMapping(ChannelUtils.channelName(deeplinkValidatorType, null, rootQualifier), new FactoryInstanceFactory<>(deeplinkValidatorBean));
        UrlResolverDefinition urlResolverDef = UrlResolverDefinition.INSTANCE;
        KClass urlResolverType;
        BeanDefinition urlResolverBean = new BeanDefinition<>(rootQualifier, urlResolverType = Reflection.getOrCreateKotlinClass(NavigationUrlResolver.class), null, urlResolverDef, factory, CollectionsKt.emptyList());
        module.saveMapping(ChannelUtils.channelName(urlResolverType, null, rootQualifier), new FactoryInstanceFactory<>(urlResolverBean));
        NavigationStateProviderDefinition navigationStateDef = NavigationStateProviderDefinition.INSTANCE;
        KClass navigationStateType;
        SingleInstanceFactory navigationStateFactory = Definitions.single(new BeanDefinition<>(rootQualifier, navigationStateType = Reflection.getOrCreateKotlinClass(NavigationStateProvider.class), null, navigationStateDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(navigationStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(navigationStateFactory);
        }
        UserSettingsRepositoryFactory userSettingsRepositoryDef = UserSettingsRepositoryFactory.INSTANCE;
        KClass userSettingsRepositoryType;
        BeanDefinition userSettingsRepositoryBean = new BeanDefinition<>(rootQualifier, userSettingsRepositoryType = Reflection.getOrCreateKotlinClass(UserSettingsRepository.class), null, userSettingsRepositoryDef, singleton, CollectionsKt.emptyList());
        // The BeanDefinition is captured in userSettingsRepositoryBean because its secondary types
        // are edited right after this registration.
        SingleInstanceFactory userSettingsRepositoryFactory = Definitions.single(userSettingsRepositoryBean, module, ChannelUtils.channelName(userSettingsRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(userSettingsRepositoryFactory);
        }
        KClass userSettingsRepositoryBindType = Reflection.getOrCreateKotlinClass(UserSettingsRepository.class);
        userSettingsRepositoryBean.setSecondaryTypes(CollectionsKt.plus((java.util.Collection) userSettingsRepositoryBean.getSecondaryTypes(), userSettingsRepositoryBindType));
        module.saveMapping(ChannelUtils.channelName(userSettingsRepositoryBindType, null, rootQualifier), userSettingsRepositoryFactory);
        ConfigRepositoryFactory configRepositoryDef = ConfigRepositoryFactory.INSTANCE;
        KClass configRepositoryType;
        SingleInstanceFactory configRepositoryFactory = Definitions.single(new BeanDefinition<>(rootQualifier, configRepositoryType = Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, configRepositoryDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(configRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(configRepositoryFactory);
        }
        MusicLaunchHelperDefinition launchHelperDef = MusicLaunchHelperDefinition.INSTANCE;
        KClass launchHelperType;
        // Keyed by the MusicLaunchHelperImpl class itself with no secondary type, so only a lookup
        // of that exact class finds it; asking for an interface it implements builds a key that is
        // not registered here.
        BeanDefinition launchHelperBean = new BeanDefinition<>(rootQualifier, launchHelperType = Reflection.getOrCreateKotlinClass(MusicLaunchHelperImpl.class), null, launchHelperDef, factory, CollectionsKt.emptyList());
        module.saveMapping(ChannelUtils.channelName(launchHelperType, null, rootQualifier), new FactoryInstanceFactory<>(launchHelperBean));
        SensorsEventsProviderFactory sensorsEventsDef = SensorsEventsProviderFactory.INSTANCE;
        KClass sensorsEventsType;
        SingleInstanceFactory sensorsEventsFactory = Definitions.single(new BeanDefinition<>(rootQualifier, sensorsEventsType = Reflection.getOrCreateKotlinClass(StarPlatformSensorsEventsProvider.class), null, sensorsEventsDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(sensorsEventsType, null, rootQualifier), false);
        if (eager) {
            observers.add(sensorsEventsFactory);
        }
        WebViewStartupConfigRepositoryFactory startupConfigDef = WebViewStartupConfigRepositoryFactory.INSTANCE;
        KClass startupConfigType;
        SingleInstanceFactory startupConfigFactory = Definitions.single(new BeanDefinition<>(rootQualifier, startupConfigType = Reflection.getOrCreateKotlinClass(WebViewStartupConfigRepository.class), null, startupConfigDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(startupConfigType, null, rootQualifier), false);
        if (eager) {
            observers.add(startupConfigFactory);
        }
        // also exposed as the view model's WebViewStartupConfigSource
        KClass startupConfigBindType = Reflection.getOrCreateKotlinClass(WebViewStartupConfigSource.class);
        // No local holds this BeanDefinition, so it is reached through getBeanDefinition(); after
        // the mapping below, WebViewStartupConfigRepository and WebViewStartupConfigSource lookups
        // reach the same singleton factory.
        startupConfigFactory.getBeanDefinition().setSecondaryTypes(CollectionsKt.plus((java.util.Collection) startupConfigFactory.getBeanDefinition().getSecondaryTypes(), startupConfigBindType));
        module.saveMapping(ChannelUtils.channelName(startupConfigBindType, null, rootQualifier), startupConfigFactory);
        AnalyticsFactory analyticsDef = AnalyticsFactory.INSTANCE;
        KClass analyticsType;
        SingleInstanceFactory analyticsFactory = Definitions.single(new BeanDefinition<>(rootQualifier, analyticsType = Reflection.getOrCreateKotlinClass(AnalyticsSender.class), null, analyticsDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(analyticsType, null, rootQualifier), false);
        if (eager) {
            observers.add(analyticsFactory);
        }
        MusicViewModelFactory viewModelDef = MusicViewModelFactory.INSTANCE;
        KClass viewModelType;
        BeanDefinition viewModelBean = new BeanDefinition<>(rootQualifier, viewModelType = Reflection.getOrCreateKotlinClass(MusicViewModel.class), null, viewModelDef, factory, CollectionsKt.emptyList());
        // Each MusicViewModel lookup runs MusicViewModelFactory again, so callers that each
        // resolve it do not get a stored view model from this entry; any singletons it resolves
        // from this module are still shared.
        module.saveMapping(ChannelUtils.channelName(viewModelType, null, rootQualifier), new FactoryInstanceFactory<>(viewModelBean));
        DeviceInfoFactory deviceInfoDef = DeviceInfoFactory.INSTANCE;
        KClass deviceInfoType;
        SingleInstanceFactory deviceInfoFactory = Definitions.single(new BeanDefinition<>(rootQualifier, deviceInfoType = Reflection.getOrCreateKotlinClass(DeviceInfoRepositoryApi.class), null, deviceInfoDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(deviceInfoType, null, rootQualifier), false);
        if (eager) {
            observers.add(deviceInfoFactory);
        }
        WebViewScaleProviderFactory scaleProviderDef = WebViewScaleProviderFactory.INSTANCE;
        KClass scaleProviderType;
        BeanDefinition scaleProviderBean = new BeanDefinition<>(rootQualifier, scaleProviderType = Reflection.getOrCreateKotlinClass(ScaleProvider.class), null, scaleProviderDef, factory, CollectionsKt.emptyList());
        module.saveMapping(ChannelUtils.channelName(scaleProviderType, null, rootQualifier), new FactoryInstanceFactory<>(scaleProviderBean));
        MusicMessagingManagerFactory musicMessagingDef = MusicMessagingManagerFactory.INSTANCE;
        KClass musicMessagingType;
        // Example: get(MessagingFlowSource) with no qualifier in the root scope builds the key
        // from MessagingFlowSource, null and the root qualifier, reaches this factory, and on
        // first use runs MusicMessagingManagerFactory, which returns a MusicMessagingManager
        // wrapping a service binding; later lookups get that same object.
        SingleInstanceFactory musicMessagingFactory = Definitions.single(new BeanDefinition<>(rootQualifier, musicMessagingType = Reflection.getOrCreateKotlinClass(MessagingFlowSource.class), null, musicMessagingDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(musicMessagingType, null, rootQualifier), false);
        if (eager) {
            observers.add(musicMessagingFactory);
        }
        LocalMessagingManagerFactory localMessagingDef = LocalMessagingManagerFactory.INSTANCE;
        KClass localMessagingType;
        // MessagingApi is backed by LocalMessagingManagerFactory, which builds a
        // LocalMessagingManagerImpl from the Context and the CoroutineDispatchers singleton
        // registered above.
        SingleInstanceFactory localMessagingFactory = Definitions.single(new BeanDefinition<>(rootQualifier, localMessagingType = Reflection.getOrCreateKotlinClass(MessagingApi.class), null, localMessagingDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(localMessagingType, null, rootQualifier), false);
        if (eager) {
            observers.add(localMessagingFactory);
        }
        // Two singletons share the type JsMessagingRepository, and these StringValue qualifiers
        // keep their keys apart. Example: the remote one is keyed from JsMessagingRepository,
        // remoteRepoQualifier and the root qualifier, the local one from JsMessagingRepository,
        // localRepoQualifier and the root qualifier; a lookup with a null qualifier builds neither
        // key, so callers must pass the matching qualifier.
        StringValue remoteRepoQualifier = new StringValue("remoteMessagingRepo");
        RemoteMessagingRepositoryFactory remoteRepoDef = RemoteMessagingRepositoryFactory.INSTANCE;
        KClass remoteRepoType;
        BeanDefinition remoteRepoBean = new BeanDefinition<>(rootQualifier, remoteRepoType = Reflection.getOrCreateKotlinClass(JsMessagingRepository.class), remoteRepoQualifier, remoteRepoDef, singleton, CollectionsKt.emptyList());
        // The same qualifier object goes into the BeanDefinition and into the key, so the stored
        // definition and its mapping describe one named bean.
        SingleInstanceFactory remoteRepoFactory = Definitions.single(remoteRepoBean, module, ChannelUtils.channelName(remoteRepoType, remoteRepoQualifier, rootQualifier), false);
        if (eager) {
            observers.add(remoteRepoFactory);
        }
        KClass remoteRepoBindType = Reflection.getOrCreateKotlinClass(JsMessagingRepository.class);
        remoteRepoBean.setSecondaryTypes(CollectionsKt.plus((java.util.Collection) remoteRepoBean.getSecondaryTypes(), remoteRepoBindType));
        module.saveMapping(ChannelUtils.channelName(remoteRepoBindType, remoteRepoQualifier, rootQualifier), remoteRepoFactory);
        StringValue localRepoQualifier = new StringValue("localMessagingRepo");
        LocalMessagingRepositoryFactory localRepoDef = LocalMessagingRepositoryFactory.INSTANCE;
        KClass localRepoType;
        BeanDefinition localRepoBean = new BeanDefinition<>(rootQualifier, localRepoType = Reflection.getOrCreateKotlinClass(JsMessagingRepository.class), localRepoQualifier, localRepoDef, singleton, CollectionsKt.emptyList());
        // Built like the remote entry but with LocalMessagingRepositoryFactory and the local
        // qualifier, so the two repositories are distinct singleton factories with separate
        // instances.
        SingleInstanceFactory localRepoFactory = Definitions.single(localRepoBean, module, ChannelUtils.channelName(localRepoType, localRepoQualifier, rootQualifier), false);
        if (eager) {
            observers.add(localRepoFactory);
        }
        // The local repository is re-registered the same way under its "localMessagingRepo"
        // qualifier, so a lookup by that type needs the qualifier.
        KClass localRepoBindType = Reflection.getOrCreateKotlinClass(JsMessagingRepository.class);
        localRepoBean.setSecondaryTypes(CollectionsKt.plus((java.util.Collection) localRepoBean.getSecondaryTypes(), localRepoBindType));
        module.saveMapping(ChannelUtils.channelName(localRepoBindType, localRepoQualifier, rootQualifier), localRepoFactory);
        ShadeStateObserverDefinition shadeStateObserverDef = ShadeStateObserverDefinition.INSTANCE;
        KClass shadeStateObserverType;
        SingleInstanceFactory shadeStateObserverFactory = Definitions.single(new BeanDefinition<>(rootQualifier, shadeStateObserverType = Reflection.getOrCreateKotlinClass(ShadeStateObserver.class), null, shadeStateObserverDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(shadeStateObserverType, null, rootQualifier), false);
        if (eager) {
            observers.add(shadeStateObserverFactory);
        }
        UserSettingsManagerFactory userSettingsManagerDef = UserSettingsManagerFactory.INSTANCE;
        KClass userSettingsManagerType;
        // UserSettingsManager is referenced by its full class name and registered as a factory, so
        // unlike UserSettingsRepository above it is built again on each lookup instead of being
        // shared.
        BeanDefinition userSettingsManagerBean = new BeanDefinition<>(rootQualifier, userSettingsManagerType = Reflection.getOrCreateKotlinClass(app.usersettings.UserSettingsManager.class), null, userSettingsManagerDef, factory, CollectionsKt.emptyList());
        module.saveMapping(ChannelUtils.channelName(userSettingsManagerType, null, rootQualifier), new FactoryInstanceFactory<>(userSettingsManagerBean));
        HdmiStateDefinition hdmiStateDef = HdmiStateDefinition.INSTANCE;
        KClass hdmiStateType;
        // This HDMIPluggedStateProvider is a different class from the HdmiPluggedStateProvider
        // that SecondaryModuleDefinition registers, so each key carries its own class and the two
        // entries do not overwrite each other.
        SingleInstanceFactory hdmiStateFactory = Definitions.single(new BeanDefinition<>(rootQualifier, hdmiStateType = Reflection.getOrCreateKotlinClass(HDMIPluggedStateProvider.class), null, hdmiStateDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(hdmiStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(hdmiStateFactory);
        }
        RecentAppIntentHandlerFactory recentAppDef = RecentAppIntentHandlerFactory.INSTANCE;
        KClass recentAppType;
        SingleInstanceFactory recentAppFactory = Definitions.single(new BeanDefinition<>(rootQualifier, recentAppType = Reflection.getOrCreateKotlinClass(RecentAppIntentHandler.class), null, recentAppDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(recentAppType, null, rootQualifier), false);
        if (eager) {
            observers.add(recentAppFactory);
        }
        PlayerControllerDefinition playerControllerDef = PlayerControllerDefinition.INSTANCE;
        KClass playerControllerType;
        SingleInstanceFactory playerControllerFactory = Definitions.single(new BeanDefinition<>(rootQualifier, playerControllerType = Reflection.getOrCreateKotlinClass(PlayerController.class), null, playerControllerDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(playerControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(playerControllerFactory);
        }
        AppStateManagerFactory providerHolderDef = AppStateManagerFactory.INSTANCE;
        KClass providerHolderType;
        SingleInstanceFactory providerHolderFactory = Definitions.single(new BeanDefinition<>(rootQualifier, providerHolderType = Reflection.getOrCreateKotlinClass(ProviderHolder.class), null, providerHolderDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(providerHolderType, null, rootQualifier), false);
        if (eager) {
            observers.add(providerHolderFactory);
        }
        PlayerStateObserverDefinition playerStateDef = PlayerStateObserverDefinition.INSTANCE;
        KClass playerStateType;
        SingleInstanceFactory playerStateFactory = Definitions.single(new BeanDefinition<>(rootQualifier, playerStateType = Reflection.getOrCreateKotlinClass(PlayerStateObserver.class), null, playerStateDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(playerStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(playerStateFactory);
        }
        // also exposed as the view model's StateHolder
        KClass playerStateBindType = Reflection.getOrCreateKotlinClass(StateHolder.class);
        // StateHolder is appended to the PlayerStateObserver bean's secondary types, and the next
        // line points the StateHolder key at the same factory, so both lookups reach one
        // PlayerStateObserver instance.
        playerStateFactory.getBeanDefinition().setSecondaryTypes(CollectionsKt.plus((java.util.Collection) playerStateFactory.getBeanDefinition().getSecondaryTypes(), playerStateBindType));
        module.saveMapping(ChannelUtils.channelName(playerStateBindType, null, rootQualifier), playerStateFactory);
        UrlRepositoryDefinition urlRepositoryDef = UrlRepositoryDefinition.INSTANCE;
        KClass urlRepositoryType;
        SingleInstanceFactory urlRepositoryFactory = Definitions.single(new BeanDefinition<>(rootQualifier, urlRepositoryType = Reflection.getOrCreateKotlinClass(UrlRepository.class), null, urlRepositoryDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(urlRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(urlRepositoryFactory);
        }
        JsStandRepositoryDefinition standRepositoryDef = JsStandRepositoryDefinition.INSTANCE;
        KClass standRepositoryType;
        // Keyed by ConfigBasedJsStandRepository alone with no secondary type, so only a lookup of
        // that exact class finds this singleton.
        SingleInstanceFactory standRepositoryFactory = Definitions.single(new BeanDefinition<>(rootQualifier, standRepositoryType = Reflection.getOrCreateKotlinClass(ConfigBasedJsStandRepository.class), null, standRepositoryDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(standRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(standRepositoryFactory);
        }
        UrlSourceDefinition urlSourceDef = UrlSourceDefinition.INSTANCE;
        KClass urlSourceType;
        BeanDefinition urlSourceBean = new BeanDefinition<>(rootQualifier, urlSourceType = Reflection.getOrCreateKotlinClass(UrlSource.class), null, urlSourceDef, factory, CollectionsKt.emptyList());
        module.saveMapping(ChannelUtils.channelName(urlSourceType, null, rootQualifier), new FactoryInstanceFactory<>(urlSourceBean));
        LoggerFactoryProvider loggerFactoryDef = LoggerFactoryProvider.INSTANCE;
        KClass loggerFactoryType;
        SingleInstanceFactory loggerFactoryFactory = Definitions.single(new BeanDefinition<>(rootQualifier, loggerFactoryType = Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, loggerFactoryDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(loggerFactoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(loggerFactoryFactory);
        }
        ActivityControllerDefinition activityControllerDef = ActivityControllerDefinition.INSTANCE;
        KClass activityControllerType;
        SingleInstanceFactory activityControllerFactory = Definitions.single(new BeanDefinition<>(rootQualifier, activityControllerType = Reflection.getOrCreateKotlinClass(WebViewJsStopHelper.class), null, activityControllerDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(activityControllerType, null, rootQualifier), false);
        if (eager) {
            observers.add(activityControllerFactory);
        }
        ContextProviderFactory wifiReconnectDef = ContextProviderFactory.INSTANCE;
        KClass wifiReconnectType;
        SingleInstanceFactory wifiReconnectFactory = Definitions.single(new BeanDefinition<>(rootQualifier, wifiReconnectType = Reflection.getOrCreateKotlinClass(WifiReconnectRepository.class), null, wifiReconnectDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(wifiReconnectType, null, rootQualifier), false);
        if (eager) {
            observers.add(wifiReconnectFactory);
        }
        CoroutineScopeFactory scopeProviderDef = CoroutineScopeFactory.INSTANCE;
        // Here the key is built from the definition's getPrimaryType() instead of a local KClass;
        // it is the same CoroutineScope class passed to the BeanDefinition, so the key matches a
        // plain CoroutineScope lookup. As a factory entry, each lookup runs CoroutineScopeFactory
        // again rather than returning a stored scope.
        BeanDefinition scopeProviderBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, scopeProviderDef, factory, CollectionsKt.emptyList());
        module.saveMapping(ChannelUtils.channelName(scopeProviderBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(scopeProviderBean));
        // The Kotlin module declaration block returns Unit, so this Java Function1 returns
        // Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
