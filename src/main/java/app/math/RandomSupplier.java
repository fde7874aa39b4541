package app.math;

import java.util.Random;

public final class RandomSupplier extends RandomSource {

    public final Local local = new Local();

    @Override
    public final Random getRandom() {
        // The cast assumes local only ever holds a Random.
        return (Random) local.get();
    }
}
