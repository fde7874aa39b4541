package predicates;

import a3.k_2;

import z2.l_2;

/**
 * Shared predicate that returns true for any input, null included.
 */
public final class AlwaysTrue extends k_2 implements l_2 {
    public static final AlwaysTrue INSTANCE = new AlwaysTrue();

    public AlwaysTrue() {
        super(1);
    }

    @Override
    public final Object i(Object it) {
        return Boolean.TRUE;
    }
}
