package app.math;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public final class RandomSupplier extends AbstractPlatformRandom {

    public final Local local = new Local();

    @Override
    public final Random getImpl() {
        // The cast assumes local only ever holds a Random.
        return (Random) local.get();
    }
}
