package app.messaging;

import android.os.IBinder;
import android.os.IInterface;

import app.messagingservice.MessagingService;
import functions.UnaryFunction;
import lambdas.Lambda;

/**
 * Turns a raw IBinder into a MessagingService, preferring the local object when it lives in the
 * same process.
 */
public final class MessagingServiceConverter extends Lambda implements UnaryFunction {
    public static final MessagingServiceConverter INSTANCE = new MessagingServiceConverter();

    public MessagingServiceConverter() {
        super(1);
    }

    @Override
    public Object invoke(Object iBinder) {
        IBinder iBinder2 = (IBinder) iBinder;
        int i = MessagingService.Stub.ID;
        IInterface queryLocalInterface = iBinder2.queryLocalInterface("ru.evlatix.services.messaging.IMessagingService");
        // A null or foreign local interface means the binder is remote, so calls go through a
        // Proxy that marshals Parcels.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof MessagingService)) {
            return new MessagingService.Stub.Proxy(iBinder2);
        }
        return (MessagingService) queryLocalInterface;
    }
}
