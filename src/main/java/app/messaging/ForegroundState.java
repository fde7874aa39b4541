/*
 * Two-value foreground flag passed with each sendMessage call.
 */
package app.messaging;

public enum ForegroundState {
    BACKGROUND,
    FOREGROUND

}
