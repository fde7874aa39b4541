/*
 * Keeps the latest PermissionState for each permission name in a ConcurrentHashMap, so callers on
 * different threads can write without extra locking.
 */
package permissions;

import android.content.Context;

import com.obvator.core.platform.domain.permissions.PermissionState;
import com.obvator.core.platform.domain.permissions.PermissionsCache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the last state set for each permission, for the life of the process.
 */
public final class PermissionsCacheImpl implements PermissionsCache {
    public final Context context;
    public final ConcurrentHashMap<String, PermissionState> states = new ConcurrentHashMap<>();

    public PermissionsCacheImpl(Context context) {
        this.context = context;
    }

    @Override
    public final void setPermissionState(String permission, PermissionState state, boolean distinct) {
        // A later state for the same permission replaces the earlier one, and ConcurrentHashMap
        // rejects a null permission or state with NullPointerException.
        states.put(permission, state);
    }
}
