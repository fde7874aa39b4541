/*
 * Single-argument Kotlin function that converts an IBinder into an IGestureListenerService, using
 * the in-process implementation when the binder has one and a proxy otherwise.
 */
package gesture;

import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import ru.evlatix.services.gesture.IGestureListenerService;

// Turns a bound service binder into the gesture listener service interface.
public final class GestureListenerServiceConverter extends Lambda implements Function1 {

    public static final GestureListenerServiceConverter INSTANCE = new GestureListenerServiceConverter();

    public GestureListenerServiceConverter() {
        // Arity 1 for the Lambda base, matching Function1.
        super(1);
    }

    @Override
    public final Object invoke(Object binderObject) {
        // Any argument that is not an IBinder fails here with a ClassCastException.
        IBinder iBinder = (IBinder) binderObject;
        IInterface local = iBinder.queryLocalInterface("ru.evlatix.services.gesture.IGestureListenerService");
        // A null local interface, or one of another type, means calls must be marshalled through
        // the Stub.Proxy over the binder.
        return (local == null || !(local instanceof IGestureListenerService)) ? new IGestureListenerService.Stub.Proxy(iBinder) : (IGestureListenerService) local;
    }
}
