/*
 * get() builds a new Clipboard wrapper around the context provider's current value on each call.
 */
package clipboard;

import android.content.Context;

import app.scope.ScopedProvider;

import javax.inject.Provider;

public final class ClipboardFactory implements ScopedProvider {
    /**
     * Typed as Provider<Context>, so get() needs no cast.
     */
    public final Provider<Context> contextProvider;
    public final Provider loggerFactoryProvider;

    public ClipboardFactory(Provider contextProvider, Provider loggerFactoryProvider) {
        this.contextProvider = contextProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    @Override
    public final Object get() {
        return new Clipboard(contextProvider.get());
    }
}
