/*
 * Holds a zero default computed by a method call, so it is not a compile-time constant.
 */
package app.config.di;

public interface IndexDefaults {
    int DEFAULT = initDefault();

    static int initDefault() {
        return 0;
    }
}
