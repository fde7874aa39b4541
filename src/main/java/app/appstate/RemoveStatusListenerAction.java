/*
 * Function applied to an AppStateService that unregisters the status listener it was built with.
 */
package app.appstate;

import app.appstate.AppStateStatusFlow.StatusListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoveStatusListenerAction extends Lambda implements Function1 {
    public final StatusListener listener;

    public RemoveStatusListenerAction(StatusListener statusListener) {
        super(1);
        this.listener = statusListener;
    }

    @Override
    public Object invoke(Object appStateService) {
        ((AppStateService) appStateService).removeStatusListener(this.listener);
        return Unit.INSTANCE;
    }
}
