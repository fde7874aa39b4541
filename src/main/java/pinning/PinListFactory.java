/*
 * Supplies the pin list: each get call builds a new DefaultPins.
 */
package pinning;

import app.scope.ScopedProvider;

public final class PinListFactory implements ScopedProvider {

    @Override
    public Object get() {
        return new DefaultPins();
    }

    public static final class Holder {

        /**
         * Created once, when Holder is first loaded.
         */
        public static final PinListFactory INSTANCE = new PinListFactory();
    }
}
