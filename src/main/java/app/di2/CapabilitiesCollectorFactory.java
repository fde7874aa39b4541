/*
 * Creates the capabilities provider after asking the capabilities service for its version. A first
 * binding and waiter are used only to read that version. A version of 2, or any failure while
 * reading it, selects the V2 key-event and TV-state flows. Any other version selects the older
 * pair. A second, new binding and waiter are then built and handed to CapabilitiesProviderImpl,
 * together with the chosen flows, the dispatchers and the logger factory.
 */
package app.di2;

import app.logging.CoroutineUtils;
import android.content.Context;
import android.content.Intent;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.logging.domain.LoggerFactory;


import app.binder.ComponentIntents;
import app.binder.ServiceBinding;
import app.binder.ServiceConnectionWaiter;
import app.flow.KeyEventStateFlow;
import app.flow.KeyEventStateV2Flow;
import app.flow.KeyEventListenerFlow;
import app.flow.TvStateListenerFlow;
import app.flow.TvStateFlow;
import app.flow.TvStateV2Flow;
import app.logging2.LogEntry;
import capabilities.CapabilitiesProviderImpl;
import capabilities.ServiceBinderMapper;
import capabilities.aidl.CapabilitiesCollectorService;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class CapabilitiesCollectorFactory extends Lambda implements Function2 {
    public static final CapabilitiesCollectorFactory INSTANCE = new CapabilitiesCollectorFactory();

    public CapabilitiesCollectorFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope diScope = (Scope) scope;
        ServiceBinderMapper converter = ServiceBinderMapper.INSTANCE;
        Context context = (Context)diScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)diScope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        // Unlike the context and dispatchers, the logger factory is not taken from the Koin scope
        // but from the CoreLoggingApi.
        LoggerFactory loggerFactory = ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory();

        KeyEventListenerFlow pageFlow;
        TvStateListenerFlow scrollFlow;

        // Подключаемся к сервису и ждём от него значение
        Object result;
        // Anything thrown in this block ends up as a Result.Failure instead of escaping the
        // factory, including a ClassCastException if the version is not a Number.
        try {
            Intent intent = ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.capabilities.internal.CapabilitiesCollectorService");
            String simpleName = CapabilitiesCollectorService.class.getSimpleName();
            LogEntry bindingLogEntry = LogEntry.create(simpleName);
            ServiceBinding serviceBinding = new ServiceBinding<>(context, intent, bindingLogEntry, converter);
            LogEntry waiterLogEntry = LogEntry.create(simpleName);
            // The service's version, as it declares it; the 3000 ms is the waiter's delayed
            // disconnect, not a wait.
            Object value = new ServiceConnectionWaiter<>(serviceBinding, waiterLogEntry, 3000L).version();
            CoroutineUtils.throwOnFailure(value);
            result = ((Number) value).intValue();
        } catch (Throwable throwable) {
            result = new Result.Failure(throwable);
        }
        boolean flag;

        // При ошибке считается, что сервис вернул 2
        Integer fallback = 2;
        // Example: version 2 gives flag true and the V2 flows. Version 1 or 3 gives false and the
        // older flows. A failure is read as 2, so it also gives the V2 flows.
        if (((Number) (result instanceof Result.Failure ? fallback : result)).intValue() == 2) {
            flag = true;
        } else {
            flag = false;
        }

        // This binding is separate from the one used to read the version; only the waiter built
        // here is kept, inside the provider.
        Intent intent = ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.capabilities.internal.CapabilitiesCollectorService");
        String simpleName = CapabilitiesCollectorService.class.getSimpleName();
        LogEntry bindingLogEntry = LogEntry.create(simpleName);
        ServiceBinding serviceBinding = new ServiceBinding<>(context, intent, bindingLogEntry, converter);
        LogEntry waiterLogEntry = LogEntry.create(simpleName);
        ServiceConnectionWaiter serviceConnectionWaiter = new ServiceConnectionWaiter<>(serviceBinding, waiterLogEntry, 3000L);

        // pageFlow and scrollFlow are always set as a matched pair from the same branch, never
        // mixing V2 and older flows.
        if (flag) {
            pageFlow = new KeyEventStateV2Flow();
            scrollFlow = new TvStateV2Flow();
        } else {
            pageFlow = new KeyEventStateFlow();
            scrollFlow = new TvStateFlow();
        }

        return new CapabilitiesProviderImpl(serviceConnectionWaiter, dispatchers, pageFlow, scrollFlow, loggerFactory);
    }
}
