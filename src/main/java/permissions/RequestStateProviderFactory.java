/*
 * Stateless factory: each get() builds a new PermissionsRequestState, and InstanceHolder keeps the
 * one shared factory instance.
 */
package permissions;

import app.scope.ScopedProvider;

public final class RequestStateProviderFactory implements ScopedProvider {

    public static final class InstanceHolder {
        public static final RequestStateProviderFactory INSTANCE = new RequestStateProviderFactory();
    }

    @Override
    public final Object get() {
        return new PermissionsRequestState();
    }
}
