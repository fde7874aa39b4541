package app.di2;

import android.content.Context;
import android.content.Intent;
import app.binder.BinderFactory;
import app.binder.ConnectionStateHolder;
import app.binder.ServiceConnectionWaiter;
import app.deviceinfo.AsDeviceInfoServiceFunction;
import app.deviceinfo.DeviceInfoRepositoryImpl;
import app.di.Container;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import coroutine.runtime.CoroutineScope;
import deviceinfo.DeviceInfoService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import listeners.DeviceInfoListener;
import parameter.ParametersHolder;

/**
 * Builds the device info repository on top of a service binding that is started here.
 */
public final class DeviceInfoFactory extends Lambda implements Function2 {
    public static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    public DeviceInfoFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;

        // The Context comes from a typed get, whereas some other providers obtain it through
        // ContextHelper.
        Context context = (Context) container.get(
                null,
                Reflection.getOrCreateKotlinClass(Context.class),
                null);

        CoroutineDispatchers dispatchers = (CoroutineDispatchers) container.get(
                null,
                Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class),
                null);

        BinderFactory binder = (BinderFactory) container.get(
                null,
                Reflection.getOrCreateKotlinClass(BinderFactory.class),
                null);

        LoggerFactory loggerFactory = (LoggerFactory) container.get(
                null,
                Reflection.getOrCreateKotlinClass(LoggerFactory.class),
                null);

        CoroutineScope scope = (CoroutineScope) container.get(
                null,
                Reflection.getOrCreateKotlinClass(CoroutineScope.class),
                null);

        String servicePackage = "ru.evlatix.services";
        String serviceAction = "ru.evlatix.services.deviceinfo.DeviceInfoService";
        // The intent targets the service package and action named above. If either string changes,
        // the bind targets a different component.
        Intent intent = ConnectionStateHolder.ComponentIntents.intentFor(servicePackage, serviceAction);

        AsDeviceInfoServiceFunction mapper = AsDeviceInfoServiceFunction.INSTANCE;

        DeviceInfoListener listener = new DeviceInfoListener(loggerFactory);

        // The class simple name is used as the tag, so renaming DeviceInfoService changes the tag.
        String tag = DeviceInfoService.class.getSimpleName();
        
        // The bind happens when the provider is invoked, not later when the repository is first
        // used, and every invocation creates a new binding.
        ServiceConnectionWaiter waiter = binder.bind(context, intent, tag, mapper);

        // The same loggerFactory is passed here and to the listener.
        return new DeviceInfoRepositoryImpl(context, waiter, dispatchers, scope, listener, loggerFactory);
    }
}
