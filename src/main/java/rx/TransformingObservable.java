package rx;

/**
 * Base for operators that wrap an upstream source and emit a possibly different type.
 */
public abstract class TransformingObservable<T, U> extends e2.b_2<U> {
    public final e2.c<T> source;

    public TransformingObservable(e2.b_2 source) {
        this.source = source;
    }

}
