package app.di2;

import android.content.Context;
import android.content.Intent;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.logging.domain.LoggerFactory;

import java.util.List;

import app.binder.ComponentIntents;
import app.binder.ServiceBinding;
import app.binder.ServiceConnectionWaiter;
import app.di.DiScope;
import app.flow.AlternatePageFlow;
import app.flow.AlternateScrollFlow;
import app.flow.DefaultPageFlow;
import app.flow.DefaultScrollFlow;
import app.flow.PageFlow;
import app.flow.ScrollFlow;
import app.logging.CoroutineUtils;
import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import capabilities.CapabilitiesCollector;
import capabilities.CapabilitiesConverter;
import capabilities.aidl.CapabilitiesCollectorService;
import function.SuspendFunction2;
import result.Result;
import runtime.Lambda;
import runtime.TypeKey;

/**
 * DI factory for the capabilities collector. Probes the capabilities service once to pick the page
 * and scroll flow pair, then hands a fresh waiter to the collector.
 */
public final class CapabilitiesCollectorFactory extends Lambda implements SuspendFunction2 {
    public static final CapabilitiesCollectorFactory INSTANCE = new CapabilitiesCollectorFactory();

    public CapabilitiesCollectorFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        CapabilitiesConverter converter = CapabilitiesConverter.INSTANCE;
        // Context and dispatchers come from the scope; the logger factory is fetched through the
        // global API registry instead.
        Context context = (Context)diScope.get(null, TypeKey.of(Context.class), null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null);
        LoggerFactory loggerFactory = ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory();

        PageFlow pageFlow;
        ScrollFlow scrollFlow;

        // Подключаемся к сервису и ждём от него значение
        Object result;
        // Any throwable, including a timeout or a failed result check, ends up as a Result.Failure
        // rather than escaping the factory.
        try {
            Intent intent = ComponentIntents.Companion.create("ru.evlatix.services", "ru.evlatix.services.capabilities.internal.CapabilitiesCollectorService");
            String simpleName = CapabilitiesCollectorService.class.getSimpleName();
            List<? extends LogEntry2> bindingEntries = LogEntry.entries;
            LogEntry bindingLogEntry = LogEntry.Companion.create(simpleName);
            ServiceBinding serviceBinding = new ServiceBinding<>(context, intent, bindingLogEntry, converter);
            List<? extends LogEntry2> waiterEntries = LogEntry.entries;
            LogEntry waiterLogEntry = LogEntry.Companion.create(simpleName);
            // Waits up to 3000 ms for the service connection; this blocks the factory call until
            // the service answers or the wait ends.
            Object value = new ServiceConnectionWaiter<>(serviceBinding, waiterLogEntry, 3000L).await();
            CoroutineUtils.checkResult(value);
            result = ((Number) value).intValue();
        } catch (Throwable throwable) {
            result = new Result.Failure(throwable);
        }
        boolean flag;

        // При ошибке считается, что сервис вернул 2
        Integer fallback = 2;
        // A failure is treated as the value 2, so an unreachable service selects the default
        // flows. Any other returned number selects the alternate flows.
        if (((Number) (result instanceof Result.Failure ? fallback : result)).intValue() == 2) {
            flag = true;
        } else {
            flag = false;
        }

        // A second binding and waiter are built for the collector itself, separate from the probe
        // above.
        Intent intent = ComponentIntents.Companion.create("ru.evlatix.services", "ru.evlatix.services.capabilities.internal.CapabilitiesCollectorService");
        String simpleName = CapabilitiesCollectorService.class.getSimpleName();
        List<? extends LogEntry2> bindingEntries = LogEntry.entries;
        LogEntry bindingLogEntry = LogEntry.Companion.create(simpleName);
        ServiceBinding serviceBinding = new ServiceBinding<>(context, intent, bindingLogEntry, converter);
        List<? extends LogEntry2> waiterEntries = LogEntry.entries;
        LogEntry waiterLogEntry = LogEntry.Companion.create(simpleName);
        // This waiter is not awaited here; the collector gets it as is.
        ServiceConnectionWaiter serviceConnectionWaiter = new ServiceConnectionWaiter<>(serviceBinding, waiterLogEntry, 3000L);

        if (flag) {
            pageFlow = new DefaultPageFlow();
            scrollFlow = new DefaultScrollFlow();
        } else {
            pageFlow = new AlternatePageFlow();
            scrollFlow = new AlternateScrollFlow();
        }

        return new CapabilitiesCollector(serviceConnectionWaiter, dispatchers, pageFlow, scrollFlow, loggerFactory);
    }
}
