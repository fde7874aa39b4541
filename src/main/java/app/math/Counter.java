/*
 * Supplies int values from one shared Kotlin platform random source, created once in the static
 * initializer; the shared DelegatingCounter instance ignores its constructor argument and draws
 * every value from that source.
 */
package app.math;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.random.Random;

import java.io.Serializable;

public abstract class Counter
{
    public static final DelegatingCounter zero;

    public static final Random delegate;

    public abstract int nextValue();

    static {
        zero = new DelegatingCounter(0);
        delegate = PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();
    }

    public static final class DelegatingCounter extends Counter implements Serializable {

        public DelegatingCounter(int ignored) {}

        @Override
        public final int nextValue()
        {
            return delegate.nextInt();
        }
    }
}
