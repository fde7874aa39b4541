/*
 * Wraps a FlowCollector's emit as a two-argument function, so each value handed to invoke is
 * passed to that collector's emit.
 */
package app.sensors;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.flow.FlowCollector;

import ru.evlatix.music.domain.WebViewStartupConfigModel;

public final class FlowEmitterFunction extends FunctionReferenceImpl implements Function2 {
    public FlowEmitterFunction(final FlowCollector collector) {
        // Arity 2, with the collector bound as the receiver that invoke later casts and calls.
        super(2, collector, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        return ((FlowCollector) receiver).emit((WebViewStartupConfigModel) obj, (Continuation) obj2);
    }
}
