/*
 * Turns a raw messaging IBinder into a MessagingService: a matching local object in the same
 * process is returned as is, and anything else is wrapped in the stub's Proxy.
 */
package app.messaging;

import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import messaging.MessagingService;

public final class MessagingServiceConverter extends Lambda implements Function1 {
    public static final MessagingServiceConverter INSTANCE = new MessagingServiceConverter();

    public MessagingServiceConverter() {
        super(1);
    }

    @Override
    public Object invoke(Object iBinder) {
        IBinder binder = (IBinder) iBinder;
        IInterface queryLocalInterface = binder.queryLocalInterface("ru.evlatix.services.messaging.IMessagingService");
        // A local interface of some other type also gets a Proxy.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof MessagingService)) {
            return new MessagingService.Stub.Proxy(binder);
        }
        return (MessagingService) queryLocalInterface;
    }
}
