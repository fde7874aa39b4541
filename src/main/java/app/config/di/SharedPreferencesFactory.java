/*
 * Opens a preferences file with a fixed name from the context supplied on each call; that file
 * backs the UUID fallback source. Mode 0 is MODE_PRIVATE.
 */
package app.config.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import app.scope.ScopedProvider;

public final class SharedPreferencesFactory implements ScopedProvider {

    public final Provider<Context> contextSource;

    @Override
    public final Object get() {
        final SharedPreferences sharedPreferences = contextSource.get().getSharedPreferences("AssistantSDK.UUIDPrefs", 0);
        return sharedPreferences;
    }

    public SharedPreferencesFactory(final DefaultCoreConfigComponent.ContextSupplier contextSource) {
        this.contextSource = contextSource;
    }
}
