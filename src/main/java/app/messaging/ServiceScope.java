/*
 * Scope value passed with each sendMessage call; there are three choices.
 */
package app.messaging;

public enum ServiceScope {
    ALL,
    WITHOUT_APPS,
    UNSUPPORTED
}
