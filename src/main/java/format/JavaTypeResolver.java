package format;

/**
 * The part of kotlin-reflect's JavaTypeResolver that LazyTypeProvider reads: its type parameter
 * upper bound eraser (private in kotlin-reflect, so the project holds its own).
 */
public final class JavaTypeResolver {
    /**
     * One eraser per resolver, created with it and never replaced.
     */
    public final UpperBoundEraser typeParameterUpperBoundEraser = new UpperBoundEraser();
}
