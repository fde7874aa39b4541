package app.appstate;

import functions.UnaryFunction;
import lambdas.Lambda;
import lang.Unit;

/**
 * Unregisters the stored listener from the service when it is invoked with an AppStateService.
 */
public final class RemoveStatusListenerAction extends Lambda implements UnaryFunction {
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
