/*
 * Function holding one MessageCallback; given a LocalMessagingService it subscribes that listener
 * to it and returns Unit, and any other argument type fails the cast.
 */
package app.messaging2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SubscribeFunction extends Lambda implements Function1 {

    public final MessageCallback listener;

    public SubscribeFunction(MessageCallback listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object localMessagingService) {
        ((LocalMessagingService) localMessagingService).subscribe(this.listener);
        return Unit.INSTANCE;
    }
}
