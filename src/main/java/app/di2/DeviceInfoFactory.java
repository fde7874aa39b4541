/*
 * Assembles a DeviceInfoRepositoryImpl from five container lookups plus objects built here: an
 * intent for the device info service, a DeviceInfoListener made from the LoggerFactory, and a
 * ServiceConnectionWaiter obtained from BinderHelper.createCached. The repository also receives
 * the context, the dispatchers, the container's CoroutineScope and the logger factory directly.
 */
package app.di2;

import android.content.Context;
import android.content.Intent;
import app.binder.BinderHelper;
import app.binder.ComponentIntents;
import app.binder.ServiceConnectionWaiter;
import app.deviceinfo.AsDeviceInfoServiceFunction;
import app.deviceinfo.DeviceInfoRepositoryImpl;
import org.koin.core.scope.Scope;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import kotlinx.coroutines.CoroutineScope;
import deviceinfo.DeviceInfoService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import listeners.DeviceInfoListener;

public final class DeviceInfoFactory extends Lambda implements Function2 {
    public static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    public DeviceInfoFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;

        Context context = (Context) container.get(
                Reflection.getOrCreateKotlinClass(Context.class),
                null,
                null);

        CoroutineDispatchers dispatchers = (CoroutineDispatchers) container.get(
                Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class),
                null,
                null);

        BinderHelper binder = (BinderHelper) container.get(
                Reflection.getOrCreateKotlinClass(BinderHelper.class),
                null,
                null);

        LoggerFactory loggerFactory = (LoggerFactory) container.get(
                Reflection.getOrCreateKotlinClass(LoggerFactory.class),
                null,
                null);

        // The CoroutineScope comes from the container, unlike AppConfigFactory, which creates its
        // own.
        CoroutineScope scope = (CoroutineScope) container.get(
                Reflection.getOrCreateKotlinClass(CoroutineScope.class),
                null,
                null);

        String servicePackage = "ru.evlatix.services";
        String serviceAction = "ru.evlatix.services.deviceinfo.DeviceInfoService";
        // The package and action identify the device info service to bind.
        Intent intent = ComponentIntents.createBindIntent(servicePackage, serviceAction);

        AsDeviceInfoServiceFunction mapper = AsDeviceInfoServiceFunction.INSTANCE;

        // A new listener is made for each repository, built only from the logger factory.
        DeviceInfoListener listener = new DeviceInfoListener(loggerFactory);

        String tag = DeviceInfoService.class.getSimpleName();
        
        // A new waiter is requested on every call of this factory; what createCached reuses
        // between calls, and what it does with 3000L, is decided inside BinderHelper.
        ServiceConnectionWaiter waiter = binder.createCached(context, intent, tag, 3000L, mapper);

        return new DeviceInfoRepositoryImpl(context, waiter, dispatchers, scope, listener, loggerFactory);
    }
}
