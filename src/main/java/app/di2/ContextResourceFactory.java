/*
 * Builds a ContextResource around a Context. It gets that Context by wrapping the receiving scope
 * in a ContextLazy and calling get on it at once, so the resource receives the Context value
 * itself rather than the ContextLazy.
 */
package app.di2;

import android.content.Context;

import inject.ContextLazy;
import resources.ContextResource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class ContextResourceFactory extends Lambda implements Function2 {
    public static final ContextResourceFactory INSTANCE = new ContextResourceFactory();

    public ContextResourceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        Context context = (Context) new ContextLazy(scope).get();
        return new ContextResource(context);
    }
}
