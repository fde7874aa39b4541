package app.startup;

/**
 * The metrics delegate's sink: it is only required to be there (InitWebViewCoroutine null-checks it);
 * nothing is read from or written to it.
 */
public final class AppStateStore {
}
