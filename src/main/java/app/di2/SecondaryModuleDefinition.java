/*
 * Populates the secondary Koin module with root-scope singletons only: for each, it pairs a type
 * with the INSTANCE of its definition lambda, passes both to Definitions.single under a key from
 * ChannelUtils.channelName, and adds the returned factory to the module's eager set when the
 * module's createdAtStart flag is set. It uses no qualifiers, secondary types or factory entries,
 * so each type here resolves to one shared instance under its own key. None of its types appear in
 * CoreModuleDefinition, so loading both modules adds entries without either replacing the other's.
 */
package app.di2;

import app.metrics.NativeMetricsDelegate;
import app.binder.BinderHelper;
import app.logging.ChannelUtils;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import gesture.GestureService;
import capabilities.HdmiPluggedStateProvider;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.SingleInstanceFactory;
import java.util.HashSet;
import recent.apps.RecentAppsDispatcher;
import app.messaging.MessagingClient;
import kotlin.reflect.KClass;
import org.koin.core.module.Module;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import app.metrics.ConnectionTracker;
import app.startup.AppStateStore;
import app.time.TimeProvider;
import value.StringValue;

/**
 * Declaration block for MusicModules.secondaryModule, run by ModuleDSLKt.module with the module
 * being filled.
 */
public final class SecondaryModuleDefinition extends Lambda implements Function1 {
    public static final SecondaryModuleDefinition INSTANCE = new SecondaryModuleDefinition();

    public SecondaryModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object arg) {
        Module module = (Module) arg;
        BinderHelperFactory binderHelperDef = BinderHelperFactory.INSTANCE;
        Kind singleton = Kind.Singleton;
        // Same root scope qualifier as the core module, so definitions in either module can
        // resolve types from the other when both are loaded into one Koin application.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        KClass binderHelperType;
        // BinderHelperFactory ignores its arguments, so this singleton has no dependencies and can
        // be built whenever it is first requested.
        SingleInstanceFactory binderHelperFactory = Definitions.single(new BeanDefinition<>(rootQualifier, binderHelperType = Reflection.getOrCreateKotlinClass(BinderHelper.class), null, binderHelperDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(binderHelperType, null, rootQualifier), false);
        // Read after the first registration but before its eager check; with createdAtStart false,
        // as MusicModules passes, none of these factories join the eager set.
        HashSet observers = module.getEagerInstances();
        boolean eager = module.get_createdAtStart();
        if (eager) {
            observers.add(binderHelperFactory);
        }
        GestureListenerFactory gestureServiceDef = GestureListenerFactory.INSTANCE;
        KClass gestureServiceType;
        SingleInstanceFactory gestureServiceFactory = Definitions.single(new BeanDefinition<>(rootQualifier, gestureServiceType = Reflection.getOrCreateKotlinClass(GestureService.class), null, gestureServiceDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(gestureServiceType, null, rootQualifier), false);
        if (eager) {
            observers.add(gestureServiceFactory);
        }
        CapabilitiesCollectorFactory hdmiPluggedStateDef = CapabilitiesCollectorFactory.INSTANCE;
        KClass hdmiPluggedStateType;
        // This HdmiPluggedStateProvider comes from the capabilities package and differs from the
        // HDMIPluggedStateProvider registered by the core module; each key carries its own class,
        // so the two coexist.
        SingleInstanceFactory hdmiPluggedStateFactory = Definitions.single(new BeanDefinition<>(rootQualifier, hdmiPluggedStateType = Reflection.getOrCreateKotlinClass(HdmiPluggedStateProvider.class), null, hdmiPluggedStateDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(hdmiPluggedStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(hdmiPluggedStateFactory);
        }
        StartupEventsInteractorFactory startupTrackerDef = StartupEventsInteractorFactory.INSTANCE;
        KClass startupTrackerType;
        // ConnectionTracker is built by StartupEventsInteractorFactory; when not eager, the
        // instance is created on first lookup and then reused.
        SingleInstanceFactory startupTrackerFactory = Definitions.single(new BeanDefinition<>(rootQualifier, startupTrackerType = Reflection.getOrCreateKotlinClass(ConnectionTracker.class), null, startupTrackerDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(startupTrackerType, null, rootQualifier), false);
        if (eager) {
            observers.add(startupTrackerFactory);
        }
        DefaultFactoryProvider timeProviderDef = DefaultFactoryProvider.INSTANCE;
        KClass timeProviderType;
        // TimeProvider comes from DefaultFactoryProvider; as a singleton, every consumer gets the
        // same TimeProvider object.
        SingleInstanceFactory timeProviderFactory = Definitions.single(new BeanDefinition<>(rootQualifier, timeProviderType = Reflection.getOrCreateKotlinClass(TimeProvider.class), null, timeProviderDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(timeProviderType, null, rootQualifier), false);
        if (eager) {
            observers.add(timeProviderFactory);
        }
        AppStateStoreFactory appStateStoreDef = AppStateStoreFactory.INSTANCE;
        KClass appStateStoreType;
        SingleInstanceFactory appStateStoreFactory = Definitions.single(new BeanDefinition<>(rootQualifier, appStateStoreType = Reflection.getOrCreateKotlinClass(AppStateStore.class), null, appStateStoreDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(appStateStoreType, null, rootQualifier), false);
        if (eager) {
            observers.add(appStateStoreFactory);
        }
        BinderServiceFactory messagingClientDef = BinderServiceFactory.INSTANCE;
        KClass messagingClientType;
        // MessagingClient, backed by BinderServiceFactory, is keyed separately from the
        // MessagingApi and MessagingFlowSource singletons of the core module.
        SingleInstanceFactory messagingClientFactory = Definitions.single(new BeanDefinition<>(rootQualifier, messagingClientType = Reflection.getOrCreateKotlinClass(MessagingClient.class), null, messagingClientDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(messagingClientType, null, rootQualifier), false);
        if (eager) {
            observers.add(messagingClientFactory);
        }
        NativeMetricsDelegateFactory metricsDelegateDef = NativeMetricsDelegateFactory.INSTANCE;
        KClass metricsDelegateType;
        SingleInstanceFactory metricsDelegateFactory = Definitions.single(new BeanDefinition<>(rootQualifier, metricsDelegateType = Reflection.getOrCreateKotlinClass(NativeMetricsDelegate.class), null, metricsDelegateDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(metricsDelegateType, null, rootQualifier), false);
        if (eager) {
            observers.add(metricsDelegateFactory);
        }
        RecentAppsDispatcherDefinition recentAppsDispatcherDef = RecentAppsDispatcherDefinition.INSTANCE;
        KClass recentAppsDispatcherType;
        // Last registration; order here does not decide creation order, since each singleton is
        // built when first resolved.
        SingleInstanceFactory recentAppsDispatcherFactory = Definitions.single(new BeanDefinition<>(rootQualifier, recentAppsDispatcherType = Reflection.getOrCreateKotlinClass(RecentAppsDispatcher.class), null, recentAppsDispatcherDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(recentAppsDispatcherType, null, rootQualifier), false);
        if (eager) {
            observers.add(recentAppsDispatcherFactory);
        }
        // Returned because the Kotlin declaration block type yields Unit.
        return Unit.INSTANCE;
    }
}
