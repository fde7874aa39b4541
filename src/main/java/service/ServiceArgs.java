package service;

import android.content.Context;
import android.content.Intent;

import app.logging2.LogEntry;
import kotlin.jvm.functions.Function1;

/**
 * What a client needs to bind one of the TV's services: the context, the explicit intent, its
 * logger and the function that turns the service's binder into its interface.
 */
public final class ServiceArgs {
    public final Context context;
    public final Intent intent;
    public final LogEntry logEntry;
    /**
     * Raw Function1, so what it returns is not type-checked at compile time.
     */
    public final Function1 listener;

    /**
     * No argument is checked for null.
     */
    public ServiceArgs(Context context, Intent intent, LogEntry logEntry, Function1 listener) {
        this.context = context;
        this.intent = intent;
        this.logEntry = logEntry;
        this.listener = listener;
    }
}
