package app.di2;

import android.content.Context;
import android.content.Intent;

import app.messaging.BinderService;
import app.messaging.MessagingIntents;
import app.messaging.MessagingServiceConverter;
import logging.LogSink;
import logging.Logger;
import app.binder.ServiceBinding;

import java.util.List;

/**
 * Wraps a binding to the messaging service in a BinderService.
 */
public final class BinderServiceFactory extends a3.k_2 implements z2.p_2 {
    public static final BinderServiceFactory INSTANCE = new BinderServiceFactory();

    public BinderServiceFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        Context context = c7.a_2.m(scope);
        Intent serviceIntent = MessagingIntents.serviceIntent;
        // getApplicationContext is called twice on purpose, so the binding holds the application
        // context and never the caller's context.
        Context applicationContext = context.getApplicationContext().getApplicationContext();
        Intent intent = MessagingIntents.serviceIntent;
        MessagingServiceConverter converter = MessagingServiceConverter.INSTANCE;
        List<? extends LogSink> defaultSinks = Logger.defaultSinks;
        // The "BinderHelper" tag labels every log line that this binding writes.
        Logger logger = Logger.Companion.create("BinderHelper");
        // The intent and converter are fixed singletons, so every BinderService built here binds
        // to the same service.
        ServiceBinding binding = new ServiceBinding<>(applicationContext, intent, logger, converter);
        return new BinderService(binding);
    }
}
