package defaults;

/**
 * What app.di2.DefaultFactoryProvider builds. Nothing in the app reads a member of it, so it has
 * none.
 */
public final class DefaultFactory {
}
