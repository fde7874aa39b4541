package coroutine.runtime;

/**
 * Holds one Incomplete job state, fixed at construction; null is stored unchecked.
 */
public final class ReferenceHolder {

    public final Incomplete target;

    public ReferenceHolder(Incomplete target) {
        this.target = target;
    }
}
