package app.config.domain;

/**
 * The build configuration handed out by the config API. No caller reads a field of it yet.
 */
public final class BuildConfigWrapper {
}
