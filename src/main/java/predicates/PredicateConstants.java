/*
 * Holds one compile-time int constant, which the compiler inlines into code that reads it.
 */
package predicates;

public final class PredicateConstants {
    public static final int DEFAULT_FLAGS = 0;
}
