/*
 * Accepts the local AppStateSource that remote app-state calls are answered from.
 */
package app.appstate;

public interface ProviderHolder {
    void setProvider(AppStateSource appStateProvider);
}
