package app.di2;

import org.koin.core.scope.Scope;
import intent.RecentAppIntentHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import processing.MessageProcessor;

/**
 * Provider that returns the bound RecentAppIntentHandler instance for lookups of another type.
 */
public final class MessageProcessorDefinition extends Lambda implements Function2 {
    public static final MessageProcessorDefinition INSTANCE = new MessageProcessorDefinition();

    public MessageProcessorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;
        // The lookup is by RecentAppIntentHandler and the result is cast to MessageProcessor. If
        // the bound object does not implement MessageProcessor, the cast throws
        // ClassCastException.
        return (MessageProcessor) container.get(
                Reflection.getOrCreateKotlinClass(RecentAppIntentHandler.class),
                null,
                null);
    }
}
