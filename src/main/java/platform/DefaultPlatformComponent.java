/*
 * Assembles the platform services of a CorePlatformComponent from a logging API and the platform
 * dependencies that supply the Android Context. The constructor creates one provider per service.
 * It feeds the logger-factory and context providers, and some earlier service providers, into the
 * factories of later ones. Every getter except getContext calls get() on its matching field.
 * Factories receive provider objects at construction, so replacing a public field afterwards
 * changes its getter's result but not what earlier factories captured.
 */
package platform;

import android.content.Context;

import app.logging.di.LogWriterDependencyProvider;
import app.logging.CoroutineUtils;
import app.scope.DoubleCheckProvider;

import bluetooth.Bluetooth;
import bluetooth.BluetoothFactory;

import clipboard.Clipboard;
import clipboard.ClipboardFactory;

import clock.Clock;

import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.logging.domain.LoggerFactory;
import com.obvator.core.platform.di.CorePlatformComponent;
import com.obvator.core.platform.di.CorePlatformDependencies;
import com.obvator.core.platform.domain.geo.GeoLocationSource;
import com.obvator.core.platform.domain.permissions.PermissionsCache;
import com.obvator.core.platform.domain.permissions.PermissionsFactory;

import haptics.VibrationFactory;

import platform.network.NetworkAvailability;
import platform.network.NetworkAvailabilityFactory;
import platform.network.WifiInfoProvider;

import notifications.NotificationManagerFacade;
import notifications.NotificationsAvailabilityData;

import orientation.PhysicalOrientationListenerFactory;

import permissions.PermissionsFactoryFactory;
import permissions.PermissionsRequestState;
import permissions.RequestStateProviderFactory;

import resources.ContextHolder;

import screenlock.ScreenLockerFactory;

import time.ClockImpl;
import time.ClockImplFactory;

import platform.version.SdkVersionProvider;
import platform.version.SdkVersionProviderFactory;

import vibration.Vibration;

import volume.VolumeSource;

import wiring.SingleArgFactory;

import javax.inject.Provider;

public final class DefaultPlatformComponent implements CorePlatformComponent {
    /**
     * Read only by getContext in this class; ContextProvider keeps its own reference to the same
     * dependencies object.
     */
    public final CorePlatformDependencies dependencies;
    public Provider<SdkVersionProvider> buildVersionProvider;
    public LoggerFactoryProvider loggerFactoryProvider;
    public ContextProvider contextProvider;
    public Provider<Bluetooth> bluetoothProvider;
    public Provider<Clipboard> clipboardProvider;
    public Provider<ClockImpl> clockProvider;
    public Provider<GeoLocationSource> geoLocationSourceProvider;
    public Provider<NetworkAvailability> networkAvailabilityProvider;
    public Provider<NotificationManagerFacade> notificationManagerFacadeProvider;
    public Provider<NotificationsAvailabilityData> notificationsAvailabilityDataProvider;
    public Provider<PermissionsCache> permissionsCacheProvider;
    public Provider<PermissionsRequestState> permissionsRequestStateProvider;
    public Provider<PermissionsFactory> permissionsFactoryProvider;
    public Provider<PhysicalOrientationListenerFactory> physicalOrientationListenerFactoryProvider;
    public Provider<ContextHolder> resourceProvider;
    public Provider<ScreenLockerFactory> screenLockerFactoryProvider;
    public Provider<VolumeSource> volumeSourceProvider;
    public Provider<Vibration> vibrationProvider;
    public Provider<WifiInfoProvider> wifiInfoProvider;

    /**
     * Raw Provider that stores no Context; each get() asks the dependencies again, so consumers
     * see whatever getContext() returns at that call.
     */
    public static final class ContextProvider implements Provider {
        public final CorePlatformDependencies dependencies;

        public ContextProvider(CorePlatformDependencies corePlatformDependencies) {
            this.dependencies = corePlatformDependencies;
        }

        @Override
        public final Object get() {
            Context context = this.dependencies.getContext();
            // The context is passed to CoroutineUtils.checkNotNull before being returned, so every consumer receives a
            // value that has gone through that call.
            CoroutineUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * Same pattern for the LoggerFactory, read from the logging API on each get(); it feeds the
     * bluetooth, clipboard, geolocation, permissions-factory and screen-locker factories.
     */
    public static final class LoggerFactoryProvider implements Provider {
        public final CoreLoggingApi loggingApi;

        public LoggerFactoryProvider(CoreLoggingApi coreLoggingApi) {
            this.loggingApi = coreLoggingApi;
        }

        @Override
        public final Object get() {
            LoggerFactory loggerFactory = this.loggingApi.getLoggerFactory();
            // As in ContextProvider.get(), the value goes through CoroutineUtils.checkNotNull
            // before it is returned to any factory.
            CoroutineUtils.checkNotNull(loggerFactory);
            return loggerFactory;
        }
    }

    /**
     * Assignment order matters: each factory is given the field values current at its line, so a
     * provider must be assigned before any line that passes it, and moving one later hands its
     * consumer a null. For example, notificationManagerFacadeProvider is set just before
     * notificationsAvailabilityDataProvider reads it.
     */
    public DefaultPlatformComponent(CoreLoggingApi coreLoggingApi, CorePlatformDependencies corePlatformDependencies) {
        this.dependencies = corePlatformDependencies;
        // Every service provider is wrapped with DoubleCheckProvider.of, while the logger and context providers
        // are used unwrapped.
        buildVersionProvider = DoubleCheckProvider.of(SdkVersionProviderFactory.InstanceHolder.INSTANCE);
        // Created before any factory because most service factories below take the logger
        // provider, the context provider or both.
        loggerFactoryProvider = new LoggerFactoryProvider(coreLoggingApi);
        contextProvider = new ContextProvider(corePlatformDependencies);
        // Bluetooth and wifi info are the only services given buildVersionProvider, so it has to
        // be assigned before both.
        bluetoothProvider = DoubleCheckProvider.of(new BluetoothFactory(buildVersionProvider, loggerFactoryProvider, contextProvider));
        clipboardProvider = DoubleCheckProvider.of(new ClipboardFactory(contextProvider, loggerFactoryProvider));
        // The holder-based factories take no inputs; of them, only buildVersionProvider and
        // permissionsRequestStateProvider are consumed by later factories.
        clockProvider = DoubleCheckProvider.of(ClockImplFactory.InstanceHolder.INSTANCE);
        // LogWriterDependencyProvider picks what it builds from the trailing number; 2 here is bound to the
        // geolocation source field.
        geoLocationSourceProvider = DoubleCheckProvider.of(new LogWriterDependencyProvider(contextProvider, loggerFactoryProvider, 2));
        networkAvailabilityProvider = DoubleCheckProvider.of(new NetworkAvailabilityFactory(contextProvider));
        notificationManagerFacadeProvider = DoubleCheckProvider.of(new SingleArgFactory(contextProvider, 13));
        // Depends on the facade provider rather than on the context directly.
        notificationsAvailabilityDataProvider = DoubleCheckProvider.of(new SingleArgFactory(notificationManagerFacadeProvider, 14));
        permissionsCacheProvider = DoubleCheckProvider.of(new SingleArgFactory(contextProvider, 15));
        permissionsRequestStateProvider = DoubleCheckProvider.of(RequestStateProviderFactory.InstanceHolder.INSTANCE);
        // Takes the context, permissions-cache, request-state and logger providers, and all four
        // are assigned above.
        permissionsFactoryProvider = DoubleCheckProvider.of(new PermissionsFactoryFactory(contextProvider, permissionsCacheProvider, permissionsRequestStateProvider, loggerFactoryProvider));
        // The holder's get() builds a new OrientationListenerFactoryAdapter each time; how often
        // it is called is left to the DoubleCheckProvider wrapper.
        physicalOrientationListenerFactoryProvider = DoubleCheckProvider.of(OrientationListenerFactoryProvider.InstanceHolder.INSTANCE);
        resourceProvider = DoubleCheckProvider.of(new SingleArgFactory(contextProvider, 16));
        // Screen locking takes only the logger provider, not the context.
        screenLockerFactoryProvider = DoubleCheckProvider.of(new SingleArgFactory(loggerFactoryProvider, 17));
        volumeSourceProvider = DoubleCheckProvider.of(new SingleArgFactory(contextProvider, 12));
        vibrationProvider = DoubleCheckProvider.of(new VibrationFactory(contextProvider));
        // Built from the same class as the geolocation entry, but with buildVersionProvider in the
        // second slot instead of the logger provider.
        wifiInfoProvider = DoubleCheckProvider.of(new LogWriterDependencyProvider(contextProvider, buildVersionProvider, 3));
    }

    @Override
    public final Bluetooth getBluetooth() {
        // These getters store nothing themselves; repeated calls return whatever the wrapped
        // provider hands out.
        return bluetoothProvider.get();
    }

    @Override
    public final SdkVersionProvider getBuildVersionProvider() {
        // The same wrapped provider was handed to the bluetooth and wifi factories at
        // construction.
        return buildVersionProvider.get();
    }

    @Override
    public final Clipboard getClipboard() {
        return clipboardProvider.get();
    }

    @Override
    public final Clock getClock() {
        // Declared to return Clock while reading a ClockImpl provider, so callers see only the
        // Clock interface.
        return clockProvider.get();
    }

    @Override
    public final Context getContext() {
        // Goes to the dependencies directly, matching ContextProvider.get(), including the null
        // check.
        Context context = this.dependencies.getContext();
        CoroutineUtils.checkNotNull(context);
        return context;
    }

    @Override
    public final GeoLocationSource getGeoLocationSource() {
        return geoLocationSourceProvider.get();
    }

    @Override
    public final NetworkAvailability getNetworkAvailability() {
        return networkAvailabilityProvider.get();
    }

    @Override
    public final NotificationManagerFacade getNotificationManagerFacade() {
        return notificationManagerFacadeProvider.get();
    }

    @Override
    public final NotificationsAvailabilityData getNotificationsAvailabilityData() {
        return notificationsAvailabilityDataProvider.get();
    }

    @Override
    public final PermissionsCache getPermissionsCache() {
        return permissionsCacheProvider.get();
    }

    @Override
    public final PermissionsFactory getPermissionsFactory() {
        return permissionsFactoryProvider.get();
    }

    @Override
    public final PermissionsRequestState getPermissionsRequestStateProvider() {
        // Returns the PermissionsRequestState value the provider yields, not a provider, despite
        // the method name.
        return permissionsRequestStateProvider.get();
    }

    @Override
    public final PhysicalOrientationListenerFactory getPhysicalOrientationListenerFactory() {
        return physicalOrientationListenerFactoryProvider.get();
    }

    @Override
    public final ContextHolder getResourceProvider() {
        // Yields the ContextHolder built from the context provider by its SingleArgFactory.
        return resourceProvider.get();
    }

    @Override
    public final ScreenLockerFactory getScreenLockerFactory() {
        return screenLockerFactoryProvider.get();
    }

    @Override
    public final Vibration getVibration() {
        return vibrationProvider.get();
    }

    @Override
    public final VolumeSource getVolumeSource() {
        return volumeSourceProvider.get();
    }

    @Override
    public final WifiInfoProvider getWifiInfoProvider() {
        return wifiInfoProvider.get();
    }
}
