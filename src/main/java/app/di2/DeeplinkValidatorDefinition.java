/*
 * Resolves the Context from the Koin scope and wraps it in a new DeeplinkCommandHandler.
 */
package app.di2;

import android.content.Context;
import deeplink.DeeplinkCommandHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * DI factory for the deeplink validator (opens a deeplink only when an activity resolves it).
 */
public final class DeeplinkValidatorDefinition extends Lambda implements Function2 {
    public static final DeeplinkValidatorDefinition INSTANCE = new DeeplinkValidatorDefinition();

    public DeeplinkValidatorDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // An unqualified lookup, so Koin throws when no default Context definition is registered.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return new DeeplinkCommandHandler(context);
    }
}
