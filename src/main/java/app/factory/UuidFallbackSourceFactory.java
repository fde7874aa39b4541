package app.factory;

import android.content.SharedPreferences;

import app.config.domain.UuidFallbackSource;
import app.scope.ScopedProvider;

import javax.inject.Provider;

/**
 * Builds the UUID fallback source over the shared preferences; switchId 1 is the only binding it
 * serves.
 */
public final class UuidFallbackSourceFactory implements ScopedProvider {
    public final Provider<SharedPreferences> preferences;
    public final int switchId;

    public UuidFallbackSourceFactory(Provider<SharedPreferences> preferences, int switchId) {
        this.preferences = preferences;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        // preferences.get() runs on every call, so each call returns a new UuidFallbackSource.
        return new UuidFallbackSource(preferences.get());
    }
}
