/*
 * Concrete provider binder that ties the transaction stub to the manager it reads.
 */
package app.appstate;

public final class AppStateProviderBinder extends AppStateProviderStub {
    public final AppStateManagerImpl manager;

    public AppStateProviderBinder(AppStateManagerImpl appStateManagerImpl) {
        this.manager = appStateManagerImpl;
    }
}
