package app.appstate;

import app.provider.AppStateProvider;

/**
 * Accepts the provider that supplies app state.
 */
public interface ProviderHolder {
    void setProvider(AppStateProvider appStateProvider);
}
