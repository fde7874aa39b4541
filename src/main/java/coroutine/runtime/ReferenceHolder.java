package coroutine.runtime;

/**
 * Holds one Target reference, fixed at construction; null is stored unchecked.
 */
public final class ReferenceHolder {

    public final Target target;

    public ReferenceHolder(Target target) {
        this.target = target;
    }
}
