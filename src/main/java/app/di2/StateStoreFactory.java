/*
 * Builds a StateStore around the KeyValueStorage returned by calling a on the receiver, cast to
 * b7.b_2, with a3.w_2.a of the KeyValueStorage class.
 */
package app.di2;

import state.StateStore;
import storage.KeyValueStorage;

public final class StateStoreFactory extends a3.k_2 implements z2.p_2 {
    public static final StateStoreFactory INSTANCE = new StateStoreFactory();

    public StateStoreFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        return new StateStore((KeyValueStorage) scope.a(null, a3.w_2.a(KeyValueStorage.class), null));
    }
}
