package app.di2;

import android.content.Context;

import holder.ContextResource;
import inject.ContextLazy;

/**
 * Builds a ContextResource from a context that is taken lazily from the receiver.
 */
public final class ContextResourceFactory extends a3.k_2 implements z2.p_2 {
    public static final ContextResourceFactory INSTANCE = new ContextResourceFactory();

    public ContextResourceFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // get() is called right away, so the laziness gives no delay here; the context is resolved
        // while this factory runs.
        Context context = (Context) new ContextLazy(scope).get();
        return new ContextResource(context);
    }
}
