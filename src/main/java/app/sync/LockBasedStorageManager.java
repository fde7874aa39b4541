package app.sync;

import kotlin.jvm.functions.Function0;

/**
 * The project's own stand-in for the package-private pieces of kotlin-reflect's
 * LockBasedStorageManager that the app/sync copies build on: the lazy value base (LockBasedLazyValue), its
 * recursion result (RecursionDetectedResult) and the cache key that carries its computation (KeyWithComputation).
 */
public class LockBasedStorageManager {

    /**
     * A lazy value of this storage manager, computed by action.
     */
    public static class LockBasedLazyValue<T> {
        /**
         * Read here only to name the manager in the recursion error.
         */
        public final LockBasedStorageManager sync;
        public final Function0<? extends T> action;

        public LockBasedLazyValue(LockBasedStorageManager sync, Function0<? extends T> action) {
            this.sync = sync;
            this.action = action;
        }

        /**
         * Called when the value is asked for again while it is being computed; by default that
         * is an error.
         */
        public RecursionDetectedResult<T> recursionDetected(boolean firstTime) {
            // Subclasses override this to return a RecursionDetectedResult instead of failing;
            // firstTime is not used here.
            throw new IllegalStateException("Recursion detected in a lazy value under " + sync);
        }
    }

    /**
     * What a recursive request gives: the value, or fall through to computing again.
     */
    public static final class RecursionDetectedResult<T> {
        public final T value;
        public final boolean fallThrough;

        public RecursionDetectedResult(T value, boolean fallThrough) {
            this.value = value;
            this.fallThrough = fallThrough;
        }
    }

    /**
     * A cache key together with the computation of its value.
     */
    public static final class KeyWithComputation<K, V> {
        /**
         * No equals or hashCode is defined here, so two instances match only when they are the
         * same object, whatever their key.
         */
        public final K key;
        public final Function0<? extends V> computation;

        public KeyWithComputation(K key, Function0<? extends V> computation) {
            this.key = key;
            this.computation = computation;
        }
    }
}
