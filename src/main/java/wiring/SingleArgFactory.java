package wiring;

import android.content.Context;

import app.scope.ScopedProvider;

import javax.inject.Provider;

import notifications.NotificationManagerFacade;
import notifications.NotificationsAvailabilityData;

import permissions.PermissionsCacheImpl;

import resources.ContextResource;

import screenlock.ScreenLockerFactory;

import volume.VolumeSourceImpl;

/**
 * One provider class for the platform services built from a single input, chosen by switchId:
 * 12 volume source, 13 notification manager facade, 14 notifications availability, 15 permissions
 * cache, 16 resources holder, 17 screen locker factory (from the logger factory).
 */
public final class SingleArgFactory implements ScopedProvider {
    /**
     * For case 14 the provider must yield a NotificationManagerFacade. Cases 12, 13, 15 and 16
     * need a Context, and case 17 takes whatever it yields.
     */
    public final Provider provider;
    public final int switchId;

    /**
     * The switchId is not checked here; an unknown one fails only when get() is called.
     */
    public SingleArgFactory(Provider provider, int switchId) {
        this.provider = provider;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 12:
                return new VolumeSourceImpl((Context) provider.get());
            case 13:
                return new NotificationManagerFacade((Context) provider.get());
            case 14:
                return new NotificationsAvailabilityData((NotificationManagerFacade) provider.get());
            case 15:
                return new PermissionsCacheImpl((Context) provider.get());
            case 16:
                return new ContextResource((Context) provider.get());
            case 17:
                // Passed without a cast, so the screen locker factory receives the provider's
                // object as it is.
                return new ScreenLockerFactory(provider.get());
            default:
                // The message carries the unknown switchId, so the failing wiring can be found.
                throw new AssertionError(switchId);
        }
    }
}
