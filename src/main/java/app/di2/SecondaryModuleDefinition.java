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
import app.di2.DefinitionAliases.*;
import value.StringValue;

/**
 * Registers the system, network and account singletons into the module it is given; the eager rule
 * is the same as in the core module.
 */
public final class SecondaryModuleDefinition extends Lambda implements Function1 {
    public static final SecondaryModuleDefinition INSTANCE = new SecondaryModuleDefinition();

    public SecondaryModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be the module being filled.
        Module module = (Module) arg;
        SimpleServiceFactory binderHelperDef = SimpleServiceFactory.INSTANCE;
        Kind singleton = Kind.Singleton;
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        KClass binderHelperType;
        // Every binding here is a singleton under the root qualifier with no extra qualifier, so
        // each type can be bound only once in this module.
        SingleInstanceFactory binderHelperFactory = Definitions.single(new BeanDefinition<>(rootQualifier, binderHelperType = Reflection.getOrCreateKotlinClass(BinderHelper.class), null, binderHelperDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(binderHelperType, null, rootQualifier), false);
        HashSet observers = module.getEagerInstances();
        boolean eager = module.get_createdAtStart();
        // Only eager modules add the factory to the observers set so it can be built at start;
        // otherwise it is built on first lookup.
        if (eager) {
            observers.add(binderHelperFactory);
        }
        DeviceInfoProviderDefinition deviceInfoDef = DeviceInfoProviderDefinition.INSTANCE;
        KClass deviceInfoType;
        SingleInstanceFactory deviceInfoFactory = Definitions.single(new BeanDefinition<>(rootQualifier, deviceInfoType = Reflection.getOrCreateKotlinClass(GestureService.class), null, deviceInfoDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(deviceInfoType, null, rootQualifier), false);
        if (eager) {
            observers.add(deviceInfoFactory);
        }
        DisplayStateRepositoryDefinition displayStateDef = DisplayStateRepositoryDefinition.INSTANCE;
        KClass displayStateType;
        SingleInstanceFactory displayStateFactory = Definitions.single(new BeanDefinition<>(rootQualifier, displayStateType = Reflection.getOrCreateKotlinClass(HdmiPluggedStateProvider.class), null, displayStateDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(displayStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(displayStateFactory);
        }
        ResolverFactory startupTrackerDef = ResolverFactory.INSTANCE;
        KClass startupTrackerType;
        SingleInstanceFactory startupTrackerFactory = Definitions.single(new BeanDefinition<>(rootQualifier, startupTrackerType = Reflection.getOrCreateKotlinClass(ConnectionTracker.class), null, startupTrackerDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(startupTrackerType, null, rootQualifier), false);
        if (eager) {
            observers.add(startupTrackerFactory);
        }
        SystemSettingsRepositoryDefinition systemSettingsDef = SystemSettingsRepositoryDefinition.INSTANCE;
        KClass systemSettingsType;
        SingleInstanceFactory systemSettingsFactory = Definitions.single(new BeanDefinition<>(rootQualifier, systemSettingsType = Reflection.getOrCreateKotlinClass(TimeProvider.class), null, systemSettingsDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(systemSettingsType, null, rootQualifier), false);
        if (eager) {
            observers.add(systemSettingsFactory);
        }
        SystemPropertiesReaderDefinition systemPropertiesDef = SystemPropertiesReaderDefinition.INSTANCE;
        KClass systemPropertiesType;
        SingleInstanceFactory systemPropertiesFactory = Definitions.single(new BeanDefinition<>(rootQualifier, systemPropertiesType = Reflection.getOrCreateKotlinClass(AppStateStore.class), null, systemPropertiesDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(systemPropertiesType, null, rootQualifier), false);
        if (eager) {
            observers.add(systemPropertiesFactory);
        }
        NetworkStateMonitorDefinition networkStateDef = NetworkStateMonitorDefinition.INSTANCE;
        KClass networkStateType;
        SingleInstanceFactory networkStateFactory = Definitions.single(new BeanDefinition<>(rootQualifier, networkStateType = Reflection.getOrCreateKotlinClass(MessagingClient.class), null, networkStateDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(networkStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(networkStateFactory);
        }
        AccountRepositoryDefinition accountRepositoryDef = AccountRepositoryDefinition.INSTANCE;
        KClass accountRepositoryType;
        SingleInstanceFactory accountRepositoryFactory = Definitions.single(new BeanDefinition<>(rootQualifier, accountRepositoryType = Reflection.getOrCreateKotlinClass(NativeMetricsDelegate.class), null, accountRepositoryDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(accountRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(accountRepositoryFactory);
        }
        ConnectivityCheckerDefinition connectivityDef = ConnectivityCheckerDefinition.INSTANCE;
        KClass connectivityType;
        SingleInstanceFactory connectivityFactory = Definitions.single(new BeanDefinition<>(rootQualifier, connectivityType = Reflection.getOrCreateKotlinClass(RecentAppsDispatcher.class), null, connectivityDef, singleton, CollectionsKt.emptyList()), module,
                ChannelUtils.channelName(connectivityType, null, rootQualifier), false);
        if (eager) {
            observers.add(connectivityFactory);
        }
        // All bindings are done through side effects on the module; the result only marks
        // completion.
        return Unit.INSTANCE;
    }
}
