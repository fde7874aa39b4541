/*
 * Function holding one EsaTokenCallback; given a LocalMessagingService it removes that listener
 * from it and returns Unit, and any other argument type fails the cast with ClassCastException.
 */
package app.messaging2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class RemoveListenerFunction extends Lambda implements Function1 {

    public final EsaTokenCallback listener;

    public RemoveListenerFunction(EsaTokenCallback listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object localMessagingService) {
        ((LocalMessagingService) localMessagingService).removeListener(this.listener);
        return Unit.INSTANCE;
    }
}
