/*
 * Scoped provider exposed as a shared INSTANCE whose get() builds a new
 * OrientationListenerFactoryAdapter on every call.
 */
package platform;

public final class OrientationListenerFactoryProvider implements app.scope.ScopedProvider {

    public static final class InstanceHolder {
        public static final OrientationListenerFactoryProvider INSTANCE = new OrientationListenerFactoryProvider();
    }

    @Override
    public final Object get() {
        return new OrientationListenerFactoryAdapter();
    }
}
