/*
 * Supplies the string the provider binder returns; a null result is sent as a null string.
 */
package app.appstate;

public interface AppStateSource {
    String getAppState();
}
