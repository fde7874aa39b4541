package app.math;

import java.util.Random;

/**
 * Gives each thread its own java.util.Random, made on the thread's first get().
 */
public final class Local extends ThreadLocal<Random> {
    /**
     * Runs on a thread's first get(), and again after remove(), so each thread gets a fresh
     * Random.
     */
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
