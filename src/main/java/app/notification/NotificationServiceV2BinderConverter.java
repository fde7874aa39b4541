package app.notification;

import android.os.IBinder;
import android.os.IInterface;

import app.notification2.NotificationServiceV2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns the notification service's binder into a NotificationServiceV2: the local object when it
 * lives in this process, otherwise a Proxy.
 */
public final class NotificationServiceV2BinderConverter extends Lambda implements Function1 {
    public static final NotificationServiceV2BinderConverter instance = new NotificationServiceV2BinderConverter();

    public NotificationServiceV2BinderConverter() {
        super(1);
    }

    @Override
    public Object invoke(Object binder) {
        IBinder iBinder = (IBinder) binder;
        // The descriptor must match the one the service's stub attaches; on a mismatch
        // queryLocalInterface gives null and even an in-process binder goes through the Proxy.
        IInterface local = iBinder.queryLocalInterface("ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2");
        // instanceof is false for null, so a remote binder falls through to the Proxy.
        if (local instanceof NotificationServiceV2) {
            return local;
        }
        return new NotificationServiceV2.NotificationServiceV2Stub.Proxy(iBinder);
    }
}
