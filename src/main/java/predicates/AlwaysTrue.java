/*
 * One-argument function that ignores its input and always returns Boolean.TRUE; callers can share
 * the single INSTANCE.
 */
package predicates;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class AlwaysTrue extends Lambda implements Function1 {
    public static final AlwaysTrue INSTANCE = new AlwaysTrue();

    public AlwaysTrue() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        return Boolean.TRUE;
    }
}
