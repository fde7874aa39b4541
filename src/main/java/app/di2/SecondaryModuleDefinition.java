package app.di2;

import account.AccountRepository;
import app.binder.BinderHelper;
import app.logging.ChannelUtils;
import app.registry.ChannelRegistry;
import definition.ComponentDefinition;
import definition.Lifecycle;
import deviceinfo.DeviceInfoProvider;
import display.DisplayStateRepository;
import functions.UnaryFunction;
import instance.SingletonFactory;
import java.util.HashSet;
import network.ConnectivityChecker;
import network.NetworkStateMonitor;
import reflection.TypeReference;
import registry.ComponentRegistry;
import results.UnitValue;
import runtime.ArityLambda;
import runtime.ClassLookup;
import startup.StartupTracker;
import system.SystemPropertiesReader;
import system.SystemSettingsRepository;
import value.StringValue;

/**
 * Registers the system, network and account singletons into the module it is given; the eager rule
 * is the same as in the core module.
 */
public final class SecondaryModuleDefinition extends ArityLambda implements UnaryFunction {
    public static final SecondaryModuleDefinition INSTANCE = new SecondaryModuleDefinition();

    public SecondaryModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be the module being filled.
        ComponentRegistry module = (ComponentRegistry) arg;
        SimpleServiceFactory binderHelperDef = SimpleServiceFactory.INSTANCE;
        Lifecycle singleton = Lifecycle.Singleton;
        StringValue rootQualifier = ChannelRegistry.root;
        TypeReference binderHelperType;
        // Every binding here is a singleton under the root qualifier with no extra qualifier, so
        // each type can be bound only once in this module.
        SingletonFactory binderHelperFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(binderHelperType = ClassLookup.kotlinClass(BinderHelper.class), null, binderHelperDef, singleton), module,
                ChannelUtils.channelName(binderHelperType, null, rootQualifier), false);
        HashSet observers = module.observers;
        boolean eager = module.eager;
        // Only eager modules add the factory to the observers set so it can be built at start;
        // otherwise it is built on first lookup.
        if (eager) {
            observers.add(binderHelperFactory);
        }
        DeviceInfoProviderDefinition deviceInfoDef = DeviceInfoProviderDefinition.INSTANCE;
        TypeReference deviceInfoType;
        SingletonFactory deviceInfoFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(deviceInfoType = ClassLookup.kotlinClass(DeviceInfoProvider.class), null, deviceInfoDef, singleton), module,
                ChannelUtils.channelName(deviceInfoType, null, rootQualifier), false);
        if (eager) {
            observers.add(deviceInfoFactory);
        }
        DisplayStateRepositoryDefinition displayStateDef = DisplayStateRepositoryDefinition.INSTANCE;
        TypeReference displayStateType;
        SingletonFactory displayStateFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(displayStateType = ClassLookup.kotlinClass(DisplayStateRepository.class), null, displayStateDef, singleton), module,
                ChannelUtils.channelName(displayStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(displayStateFactory);
        }
        StartupTrackerDefinition startupTrackerDef = StartupTrackerDefinition.INSTANCE;
        TypeReference startupTrackerType;
        SingletonFactory startupTrackerFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(startupTrackerType = ClassLookup.kotlinClass(StartupTracker.class), null, startupTrackerDef, singleton), module,
                ChannelUtils.channelName(startupTrackerType, null, rootQualifier), false);
        if (eager) {
            observers.add(startupTrackerFactory);
        }
        SystemSettingsRepositoryDefinition systemSettingsDef = SystemSettingsRepositoryDefinition.INSTANCE;
        TypeReference systemSettingsType;
        SingletonFactory systemSettingsFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(systemSettingsType = ClassLookup.kotlinClass(SystemSettingsRepository.class), null, systemSettingsDef, singleton), module,
                ChannelUtils.channelName(systemSettingsType, null, rootQualifier), false);
        if (eager) {
            observers.add(systemSettingsFactory);
        }
        SystemPropertiesReaderDefinition systemPropertiesDef = SystemPropertiesReaderDefinition.INSTANCE;
        TypeReference systemPropertiesType;
        SingletonFactory systemPropertiesFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(systemPropertiesType = ClassLookup.kotlinClass(SystemPropertiesReader.class), null, systemPropertiesDef, singleton), module,
                ChannelUtils.channelName(systemPropertiesType, null, rootQualifier), false);
        if (eager) {
            observers.add(systemPropertiesFactory);
        }
        NetworkStateMonitorDefinition networkStateDef = NetworkStateMonitorDefinition.INSTANCE;
        TypeReference networkStateType;
        SingletonFactory networkStateFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(networkStateType = ClassLookup.kotlinClass(NetworkStateMonitor.class), null, networkStateDef, singleton), module,
                ChannelUtils.channelName(networkStateType, null, rootQualifier), false);
        if (eager) {
            observers.add(networkStateFactory);
        }
        AccountRepositoryDefinition accountRepositoryDef = AccountRepositoryDefinition.INSTANCE;
        TypeReference accountRepositoryType;
        SingletonFactory accountRepositoryFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(accountRepositoryType = ClassLookup.kotlinClass(AccountRepository.class), null, accountRepositoryDef, singleton), module,
                ChannelUtils.channelName(accountRepositoryType, null, rootQualifier), false);
        if (eager) {
            observers.add(accountRepositoryFactory);
        }
        ConnectivityCheckerDefinition connectivityDef = ConnectivityCheckerDefinition.INSTANCE;
        TypeReference connectivityType;
        SingletonFactory connectivityFactory = androidx.appcompat.app.o_2.d(new ComponentDefinition<>(connectivityType = ClassLookup.kotlinClass(ConnectivityChecker.class), null, connectivityDef, singleton), module,
                ChannelUtils.channelName(connectivityType, null, rootQualifier), false);
        if (eager) {
            observers.add(connectivityFactory);
        }
        // All bindings are done through side effects on the module; the result only marks
        // completion.
        return UnitValue.INSTANCE;
    }
}
