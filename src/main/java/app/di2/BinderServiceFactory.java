package app.di2;

import android.content.Context;
import android.content.Intent;

import app.messaging.BinderService;
import app.messaging.MessagingIntents;
import app.messaging.MessagingServiceConverter;
import app.binder.ServiceBinding;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import java.util.List;

/**
 * Wraps a binding to the messaging service in a BinderService.
 */
public final class BinderServiceFactory extends Lambda implements Function2 {
    public static final BinderServiceFactory INSTANCE = new BinderServiceFactory();

    public BinderServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        Intent serviceIntent = MessagingIntents.serviceIntent;
        // getApplicationContext is called twice on purpose, so the binding holds the application
        // context and never the caller's context.
        Context applicationContext = context.getApplicationContext().getApplicationContext();
        Intent intent = MessagingIntents.serviceIntent;
        MessagingServiceConverter converter = MessagingServiceConverter.INSTANCE;
        List<? extends LogOutput> defaultSinks = LogEntry.defaultOutputs;
        // The "BinderHelper" tag labels every log line that this binding writes.
        LogEntry logger = LogEntry.LogEntryFactory.create("BinderHelper");
        // The intent and converter are fixed singletons, so every BinderService built here binds
        // to the same service.
        ServiceBinding binding = new ServiceBinding<>(applicationContext, intent, logger, converter);
        return new BinderService(binding);
    }
}
