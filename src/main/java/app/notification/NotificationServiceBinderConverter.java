/*
 * Converts a bound service IBinder into the legacy NotificationService through its Stub, as a
 * one-argument function shared via the static instance.
 */
package app.notification;

import android.os.IBinder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import notificationv1.NotificationService;

/**
 * Turns the legacy notification service's binder into a NotificationService.
 */
public final class NotificationServiceBinderConverter extends Lambda implements Function1 {
    public static final NotificationServiceBinderConverter instance = new NotificationServiceBinderConverter();

    public NotificationServiceBinderConverter() {
        super(1);
    }

    @Override
    public Object invoke(Object binder) {
        // Throws ClassCastException when the argument is not an IBinder.
        return NotificationService.Stub.asInterface((IBinder) binder);
    }
}
