/*
 * Stateless ScopedProvider whose get returns a new DefaultProvider on each call; Holder keeps the
 * one shared instance that CoroutineComponent wraps.
 */
package threading;

import app.threading.DefaultProvider;

import app.scope.ScopedProvider;

public final class CoroutineComponentFactory implements ScopedProvider {
    public CoroutineComponentFactory() {
    }

    @Override
    public final Object get() {
        return new DefaultProvider();
    }

    public static final class Holder {
        public static final CoroutineComponentFactory INSTANCE = new CoroutineComponentFactory();
    }
}
