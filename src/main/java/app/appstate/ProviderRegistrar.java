/*
 * Function applied to an AppStateService that registers the manager's provider binder with it and
 * returns Unit.
 */
package app.appstate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProviderRegistrar extends Lambda implements Function1 {
    public final AppStateManagerImpl manager;

    public ProviderRegistrar(AppStateManagerImpl appStateManagerImpl) {
        super(1);
        this.manager = appStateManagerImpl;
    }

    @Override
    public Object invoke(Object appStateService) {
        ((AppStateService) appStateService).setProvider(this.manager.providerStub);
        return Unit.INSTANCE;
    }
}
