/*
 * Each call to get() builds a new Vibration from the Context that the context provider yields at
 * that moment, so nothing is cached here.
 */
package haptics;

import android.content.Context;

import app.scope.ScopedProvider;

import javax.inject.Provider;

import vibration.Vibration;

public final class VibrationFactory implements ScopedProvider {
    public final Provider<Context> contextProvider;

    public VibrationFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new Vibration(contextProvider.get());
    }
}
