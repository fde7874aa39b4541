/*
 * Keys for dispatchers cached by DefaultProvider, each with a thread-name string.
 */
package app.threading;

public enum DispatcherName {
    MESSAGING("dispatcher.messaging"),
    STAROS_MESSAGING("dispatcher.staros.messaging");

    DispatcherName(String threadName) {
    }
}
