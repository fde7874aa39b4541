package app.config.domain;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps a generated UUID in the preferences, so the same one comes back after a restart.
 */
public final class UuidFallbackSource {
    public static final String KEY_UUID = "uuid";

    public final SharedPreferences preferences;

    public UuidFallbackSource(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Synchronized, so two first calls on one instance cannot each store a different UUID.
     */
    public final synchronized String getUuid() {
        String uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but later reads see the new value at once.
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
