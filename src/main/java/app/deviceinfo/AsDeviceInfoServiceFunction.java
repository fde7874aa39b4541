package app.deviceinfo;

import android.os.IBinder;
import android.os.IInterface;

import deviceinfo.DeviceInfoService;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns the device info service's binder into its interface: the same-process implementation when
 * there is one, otherwise a Proxy that marshals each call over the binder.
 */
public final class AsDeviceInfoServiceFunction extends Lambda implements Function1 {

    public static final AsDeviceInfoServiceFunction INSTANCE = new AsDeviceInfoServiceFunction();

    public AsDeviceInfoServiceFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object binderObject) {
        // The argument must be an IBinder; anything else throws ClassCastException.
        IBinder binder = (IBinder) binderObject;
        // Finds the same-process implementation only when the binder was registered under this
        // exact descriptor; otherwise the lookup returns null.
        IInterface local = binder.queryLocalInterface("ru.evlatix.services.api.deviceinfo.IDeviceInfoService");
        return local instanceof DeviceInfoService ? (DeviceInfoService) local
                : new DeviceInfoService.DeviceInfoServiceStub.DeviceInfoServiceProxy(binder);
    }
}
