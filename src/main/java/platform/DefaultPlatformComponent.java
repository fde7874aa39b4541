package platform;

import android.content.Context;

import binding.TwoArgFactory;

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

import network.NetworkAvailability;
import network.NetworkAvailabilityFactory;
import network.WifiInfoProvider;

import notifications.NotificationManagerFacade;
import notifications.NotificationsAvailabilityData;

import orientation.PhysicalOrientationListenerFactory;

import permissions.PermissionsFactoryFactory;
import permissions.RadioStateContinuation;
import permissions.RequestStateProviderFactory;

import resources.ContextHolder;

import screenlock.ScreenLockerFactory;

import time.ClockImpl;
import time.ClockImplFactory;

import version.SdkVersionProvider;
import version.SdkVersionProviderFactory;

import vibration.Vibration;

import volume.VolumeSource;

import wiring.SingleArgFactory;

/**
 * Wires platform services from the logging API and platform dependencies, and exposes each one
 * through a provider field.
 */
public final class DefaultPlatformComponent implements CorePlatformComponent {
    public final CorePlatformDependencies dependencies;
    public p2.a_2<SdkVersionProvider> buildVersionProvider;
    public LoggerFactoryProvider loggerFactoryProvider;
    public ContextProvider contextProvider;
    public p2.a_2<Bluetooth> bluetoothProvider;
    public p2.a_2<Clipboard> clipboardProvider;
    public p2.a_2<ClockImpl> clockProvider;
    public p2.a_2<GeoLocationSource> geoLocationSourceProvider;
    public p2.a_2<NetworkAvailability> networkAvailabilityProvider;
    public p2.a_2<NotificationManagerFacade> notificationManagerFacadeProvider;
    public p2.a_2<NotificationsAvailabilityData> notificationsAvailabilityDataProvider;
    public p2.a_2<PermissionsCache> permissionsCacheProvider;
    public p2.a_2<RadioStateContinuation> permissionsRequestStateProvider;
    public p2.a_2<PermissionsFactory> permissionsFactoryProvider;
    public p2.a_2<PhysicalOrientationListenerFactory> physicalOrientationListenerFactoryProvider;
    public p2.a_2<ContextHolder> resourceProvider;
    public p2.a_2<ScreenLockerFactory> screenLockerFactoryProvider;
    public p2.a_2<VolumeSource> volumeSourceProvider;
    public p2.a_2<Vibration> vibrationProvider;
    public p2.a_2<WifiInfoProvider> wifiInfoProvider;

    /**
     * Reads the context from dependencies on every get() rather than keeping a copy.
     */
    public static final class ContextProvider implements p2.a_2 {
        public final CorePlatformDependencies dependencies;

        public ContextProvider(CorePlatformDependencies corePlatformDependencies) {
            this.dependencies = corePlatformDependencies;
        }

        @Override
        public final Object get() {
            Context context = this.dependencies.getContext();
            // The context is passed to b1.c.B0 before being returned, so every consumer receives a
            // value that has gone through that call.
            b1.c.B0(context);
            return context;
        }
    }

    /**
     * Fetches the logger factory from the logging API each time it is requested.
     */
    public static final class LoggerFactoryProvider implements p2.a_2 {
        public final CoreLoggingApi loggingApi;

        public LoggerFactoryProvider(CoreLoggingApi coreLoggingApi) {
            this.loggingApi = coreLoggingApi;
        }

        @Override
        public final Object get() {
            LoggerFactory loggerFactory = this.loggingApi.getLoggerFactory();
            b1.c.B0(loggerFactory);
            return loggerFactory;
        }
    }

    /**
     * Order matters: buildVersionProvider, loggerFactoryProvider and contextProvider must be
     * assigned before the factories that take them, or those factories capture null.
     */
    public DefaultPlatformComponent(CoreLoggingApi coreLoggingApi, CorePlatformDependencies corePlatformDependencies) {
        this.dependencies = corePlatformDependencies;
        // Every service provider is wrapped with d2.a_2.a, while the logger and context providers
        // are used unwrapped.
        buildVersionProvider = d2.a_2.a(SdkVersionProviderFactory.InstanceHolder.INSTANCE);
        loggerFactoryProvider = new LoggerFactoryProvider(coreLoggingApi);
        contextProvider = new ContextProvider(corePlatformDependencies);
        // Bluetooth needs the version provider, the logger and the context.
        bluetoothProvider = d2.a_2.a(new BluetoothFactory(buildVersionProvider, loggerFactoryProvider, contextProvider));
        clipboardProvider = d2.a_2.a(new ClipboardFactory(contextProvider, loggerFactoryProvider));
        clockProvider = d2.a_2.a(ClockImplFactory.InstanceHolder.INSTANCE);
        // TwoArgFactory picks what it builds from the trailing number; 2 here is bound to the
        // geolocation source field.
        geoLocationSourceProvider = d2.a_2.a(new TwoArgFactory(contextProvider, loggerFactoryProvider, 2));
        networkAvailabilityProvider = d2.a_2.a(new NetworkAvailabilityFactory(contextProvider));
        // SingleArgFactory also selects its product by the trailing number, so changing it changes
        // which type this field yields.
        notificationManagerFacadeProvider = d2.a_2.a(new SingleArgFactory(contextProvider, 13));
        // Built from the notification facade provider rather than the context, so it depends on
        // the previous line.
        notificationsAvailabilityDataProvider = d2.a_2.a(new SingleArgFactory(notificationManagerFacadeProvider, 14));
        // The permissions cache must exist before permissionsFactoryProvider, which takes it as
        // input.
        permissionsCacheProvider = d2.a_2.a(new SingleArgFactory(contextProvider, 15));
        permissionsRequestStateProvider = d2.a_2.a(RequestStateProviderFactory.InstanceHolder.INSTANCE);
        // Combines context, cache, request state and logger; all four providers are already
        // assigned at this point.
        permissionsFactoryProvider = d2.a_2.a(new PermissionsFactoryFactory(contextProvider, permissionsCacheProvider, permissionsRequestStateProvider, loggerFactoryProvider));
        physicalOrientationListenerFactoryProvider = d2.a_2.a(OrientationListenerFactoryProvider.InstanceHolder.INSTANCE);
        resourceProvider = d2.a_2.a(new SingleArgFactory(contextProvider, 16));
        // The screen locker factory depends only on the logger, not on the context.
        screenLockerFactoryProvider = d2.a_2.a(new SingleArgFactory(loggerFactoryProvider, 17));
        volumeSourceProvider = d2.a_2.a(new SingleArgFactory(contextProvider, 12));
        vibrationProvider = d2.a_2.a(new VibrationFactory(contextProvider));
        // The Wi-Fi info factory also reads the version provider, so it must be created after
        // buildVersionProvider.
        wifiInfoProvider = d2.a_2.a(new TwoArgFactory(contextProvider, buildVersionProvider, 3));
    }

    @Override
    public final Bluetooth getBluetooth() {
        return bluetoothProvider.get();
    }

    @Override
    public final SdkVersionProvider getBuildVersionProvider() {
        return buildVersionProvider.get();
    }

    @Override
    public final Clipboard getClipboard() {
        return clipboardProvider.get();
    }

    @Override
    public final Clock getClock() {
        return clockProvider.get();
    }

    @Override
    public final Context getContext() {
        // Goes to the dependencies directly, matching ContextProvider.get(), including the B0
        // call.
        Context context = this.dependencies.getContext();
        b1.c.B0(context);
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
    public final RadioStateContinuation getPermissionsRequestStateProvider() {
        return permissionsRequestStateProvider.get();
    }

    @Override
    public final PhysicalOrientationListenerFactory getPhysicalOrientationListenerFactory() {
        return physicalOrientationListenerFactoryProvider.get();
    }

    @Override
    public final ContextHolder getResourceProvider() {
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
