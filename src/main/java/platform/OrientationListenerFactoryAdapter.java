/*
 * Creates a new OrientationListener on each call from the Context passed to create; any other
 * argument type fails the cast with ClassCastException.
 */
package platform;

import android.content.Context;

import orientation.PhysicalOrientationListenerFactory;

import sensor.OrientationListener;

public final class OrientationListenerFactoryAdapter implements PhysicalOrientationListenerFactory {
    @Override
    public final Object create(Object o) {
        Context context = (Context) o;
        return new OrientationListener(context);
    }
}
