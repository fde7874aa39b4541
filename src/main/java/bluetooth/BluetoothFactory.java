/*
 * get() builds a new Bluetooth wrapper around the context provider's current value on each call.
 */
package bluetooth;

import android.content.Context;

import app.scope.ScopedProvider;

import javax.inject.Provider;

public final class BluetoothFactory implements ScopedProvider {
    public final Provider sdkVersionProvider;
    public final Provider loggerFactoryProvider;
    /**
     * Typed as Provider<Context>, unlike the raw providers beside it, so get() needs no cast.
     */
    public final Provider<Context> contextProvider;

    public BluetoothFactory(Provider sdkVersionProvider, Provider loggerFactoryProvider, Provider contextProvider) {
        this.sdkVersionProvider = sdkVersionProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new Bluetooth(contextProvider.get());
    }
}
