/*
 * Backs Kotlin's platform random base class with whatever java.util.Random the held storage object
 * returns on each getImpl call.
 */
package app.math;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public final class FallbackThreadLocalRandom extends AbstractPlatformRandom {

    public final Local implStorage = new Local();

    @Override
    public final Random getImpl() {
        return implStorage.get();
    }
}
