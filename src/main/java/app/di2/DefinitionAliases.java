package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The module definitions' names for the existing factories: each `XxxDefinition` builds its type
 * through the app/di2 factory named beside it (notes area-A §B3), so the module definitions keep
 * their first-commit lines.
 */
public final class DefinitionAliases {
    private DefinitionAliases() {
    }

    /** A definition name that hands every call on to the factory it stands for. */
    public abstract static class Alias extends Lambda implements Function2 {
        private final Function2 factory;

        Alias(Function2 factory) {
            super(2);
            this.factory = factory;
        }

        @Override
        public final Object invoke(Object scope, Object parameters) {
            return factory.invoke(scope, parameters);
        }
    }

    /** MediaSessionManagerProvider. */
    public static final class MediaSessionManagerDefinition extends Alias {
        public static final MediaSessionManagerDefinition INSTANCE = new MediaSessionManagerDefinition();

        MediaSessionManagerDefinition() {
            super(MediaSessionManagerProvider.INSTANCE);
        }
    }

    /** DefaultProviderFactory. */
    public static final class DispatchersDefinition extends Alias {
        public static final DispatchersDefinition INSTANCE = new DispatchersDefinition();

        DispatchersDefinition() {
            super(DefaultProviderFactory.INSTANCE);
        }
    }

    /** GsonFactory. */
    public static final class GsonDefinition extends Alias {
        public static final GsonDefinition INSTANCE = new GsonDefinition();

        GsonDefinition() {
            super(GsonFactory.INSTANCE);
        }
    }

    /** ServiceHostFactory. */
    public static final class SessionRepositoryDefinition extends Alias {
        public static final SessionRepositoryDefinition INSTANCE = new SessionRepositoryDefinition();

        SessionRepositoryDefinition() {
            super(ServiceHostFactory.INSTANCE);
        }
    }

    /** StartupPayloadProviderFactory. */
    public static final class StartupPayloadProviderDefinition extends Alias {
        public static final StartupPayloadProviderDefinition INSTANCE = new StartupPayloadProviderDefinition();

        StartupPayloadProviderDefinition() {
            super(StartupPayloadProviderFactory.INSTANCE);
        }
    }

    /** ContextResourceFactory. */
    public static final class ContextHolderDefinition extends Alias {
        public static final ContextHolderDefinition INSTANCE = new ContextHolderDefinition();

        ContextHolderDefinition() {
            super(ContextResourceFactory.INSTANCE);
        }
    }

    /** AppConfigFactory. */
    public static final class ClockProviderDefinition extends Alias {
        public static final ClockProviderDefinition INSTANCE = new ClockProviderDefinition();

        ClockProviderDefinition() {
            super(AppConfigFactory.INSTANCE);
        }
    }

    /** StorageFactory. */
    public static final class ActionRouterDefinition extends Alias {
        public static final ActionRouterDefinition INSTANCE = new ActionRouterDefinition();

        ActionRouterDefinition() {
            super(StorageFactory.INSTANCE);
        }
    }

    /** StarNotificationFactory. */
    public static final class NotificationCommandHandlerDefinition extends Alias {
        public static final NotificationCommandHandlerDefinition INSTANCE = new NotificationCommandHandlerDefinition();

        NotificationCommandHandlerDefinition() {
            super(StarNotificationFactory.INSTANCE);
        }
    }

    /** ProviderLookup. */
    public static final class MessageProcessorDefinition extends Alias {
        public static final MessageProcessorDefinition INSTANCE = new MessageProcessorDefinition();

        MessageProcessorDefinition() {
            super(ProviderLookup.INSTANCE);
        }
    }

    /** ConnectionFactory. */
    public static final class TimerStoreDefinition extends Alias {
        public static final TimerStoreDefinition INSTANCE = new TimerStoreDefinition();

        TimerStoreDefinition() {
            super(ConnectionFactory.INSTANCE);
        }
    }

    /** ProvidersFactory. */
    public static final class UserSettingsRepositoryDefinition extends Alias {
        public static final UserSettingsRepositoryDefinition INSTANCE = new UserSettingsRepositoryDefinition();

        UserSettingsRepositoryDefinition() {
            super(ProvidersFactory.INSTANCE);
        }
    }

    /** ConfigRepositoryFactory. */
    public static final class ConfigRepositoryDefinition extends Alias {
        public static final ConfigRepositoryDefinition INSTANCE = new ConfigRepositoryDefinition();

        ConfigRepositoryDefinition() {
            super(ConfigRepositoryFactory.INSTANCE);
        }
    }

    /** ConnectivityMonitorFactory. */
    public static final class SensorsEventsProviderDefinition extends Alias {
        public static final SensorsEventsProviderDefinition INSTANCE = new SensorsEventsProviderDefinition();

        SensorsEventsProviderDefinition() {
            super(ConnectivityMonitorFactory.INSTANCE);
        }
    }

    /** StartupPayloadFactory. */
    public static final class WebViewStartupConfigDefinition extends Alias {
        public static final WebViewStartupConfigDefinition INSTANCE = new WebViewStartupConfigDefinition();

        WebViewStartupConfigDefinition() {
            super(StartupPayloadFactory.INSTANCE);
        }
    }

    /** AnalyticsFactory. */
    public static final class AnalyticsTrackerDefinition extends Alias {
        public static final AnalyticsTrackerDefinition INSTANCE = new AnalyticsTrackerDefinition();

        AnalyticsTrackerDefinition() {
            super(AnalyticsFactory.INSTANCE);
        }
    }

    /** MessagingServiceFactory. */
    public static final class MusicViewModelDefinition extends Alias {
        public static final MusicViewModelDefinition INSTANCE = new MusicViewModelDefinition();

        MusicViewModelDefinition() {
            super(MessagingServiceFactory.INSTANCE);
        }
    }

    /** DeviceInfoFactory. */
    public static final class DeviceInfoRepositoryDefinition extends Alias {
        public static final DeviceInfoRepositoryDefinition INSTANCE = new DeviceInfoRepositoryDefinition();

        DeviceInfoRepositoryDefinition() {
            super(DeviceInfoFactory.INSTANCE);
        }
    }

    /** ContextHolderFactory. */
    public static final class ScreenScaleProviderDefinition extends Alias {
        public static final ScreenScaleProviderDefinition INSTANCE = new ScreenScaleProviderDefinition();

        ScreenScaleProviderDefinition() {
            super(ContextHolderFactory.INSTANCE);
        }
    }

    /** ScenarioRunnerFactory. */
    public static final class RemoteMessagingRepoDefinition extends Alias {
        public static final RemoteMessagingRepoDefinition INSTANCE = new RemoteMessagingRepoDefinition();

        RemoteMessagingRepoDefinition() {
            super(ScenarioRunnerFactory.INSTANCE);
        }
    }

    /** SpeechPipelineFactory. */
    public static final class LocalMessagingRepoDefinition extends Alias {
        public static final LocalMessagingRepoDefinition INSTANCE = new LocalMessagingRepoDefinition();

        LocalMessagingRepoDefinition() {
            super(SpeechPipelineFactory.INSTANCE);
        }
    }

    /** UserSettingsManagerFactory. */
    public static final class UserSettingsManagerDefinition extends Alias {
        public static final UserSettingsManagerDefinition INSTANCE = new UserSettingsManagerDefinition();

        UserSettingsManagerDefinition() {
            super(UserSettingsManagerFactory.INSTANCE);
        }
    }

    /** PresenterFactory. */
    public static final class RecentAppIntentHandlerDefinition extends Alias {
        public static final RecentAppIntentHandlerDefinition INSTANCE = new RecentAppIntentHandlerDefinition();

        RecentAppIntentHandlerDefinition() {
            super(PresenterFactory.INSTANCE);
        }
    }

    /** AppStateManagerFactory. */
    public static final class ProviderHolderDefinition extends Alias {
        public static final ProviderHolderDefinition INSTANCE = new ProviderHolderDefinition();

        ProviderHolderDefinition() {
            super(AppStateManagerFactory.INSTANCE);
        }
    }

    /** LoggerFactoryProvider. */
    public static final class LoggerFactoryDefinition extends Alias {
        public static final LoggerFactoryDefinition INSTANCE = new LoggerFactoryDefinition();

        LoggerFactoryDefinition() {
            super(LoggerFactoryProvider.INSTANCE);
        }
    }

    /** ContextProviderFactory. */
    public static final class WifiReconnectHelperDefinition extends Alias {
        public static final WifiReconnectHelperDefinition INSTANCE = new WifiReconnectHelperDefinition();

        WifiReconnectHelperDefinition() {
            super(ContextProviderFactory.INSTANCE);
        }
    }

    /** CoroutineScopeFactory. */
    public static final class CoroutineScopeProviderDefinition extends Alias {
        public static final CoroutineScopeProviderDefinition INSTANCE = new CoroutineScopeProviderDefinition();

        CoroutineScopeProviderDefinition() {
            super(CoroutineScopeFactory.INSTANCE);
        }
    }

    /** GestureListenerFactory. */
    public static final class DeviceInfoProviderDefinition extends Alias {
        public static final DeviceInfoProviderDefinition INSTANCE = new DeviceInfoProviderDefinition();

        DeviceInfoProviderDefinition() {
            super(GestureListenerFactory.INSTANCE);
        }
    }

    /** CapabilitiesCollectorFactory. */
    public static final class DisplayStateRepositoryDefinition extends Alias {
        public static final DisplayStateRepositoryDefinition INSTANCE = new DisplayStateRepositoryDefinition();

        DisplayStateRepositoryDefinition() {
            super(CapabilitiesCollectorFactory.INSTANCE);
        }
    }

    /** DefaultFactoryProvider. */
    public static final class SystemSettingsRepositoryDefinition extends Alias {
        public static final SystemSettingsRepositoryDefinition INSTANCE = new SystemSettingsRepositoryDefinition();

        SystemSettingsRepositoryDefinition() {
            super(DefaultFactoryProvider.INSTANCE);
        }
    }

    /** CacheFactory. */
    public static final class SystemPropertiesReaderDefinition extends Alias {
        public static final SystemPropertiesReaderDefinition INSTANCE = new SystemPropertiesReaderDefinition();

        SystemPropertiesReaderDefinition() {
            super(CacheFactory.INSTANCE);
        }
    }

    /** BinderServiceFactory. */
    public static final class NetworkStateMonitorDefinition extends Alias {
        public static final NetworkStateMonitorDefinition INSTANCE = new NetworkStateMonitorDefinition();

        NetworkStateMonitorDefinition() {
            super(BinderServiceFactory.INSTANCE);
        }
    }

    /** DomainComponentFactory. */
    public static final class AccountRepositoryDefinition extends Alias {
        public static final AccountRepositoryDefinition INSTANCE = new AccountRepositoryDefinition();

        AccountRepositoryDefinition() {
            super(DomainComponentFactory.INSTANCE);
        }
    }
}
