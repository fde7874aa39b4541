/*
 * Final step of sending a metric event: it holds an already built JSON string and, when run, hands
 * it to the delegate's AnalyticsSender. SendEventCoroutine launches it. create copies delegate and
 * json into a fresh instance, and invoke runs the body at once with no suspension.
 */
package app.metrics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ru.evlatix.music.domain.analytic.MusicNativeMetricsDelegate$sendEvent$1$2", f = "MusicNativeMetricsDelegate.kt", l = {}, m = "invokeSuspend")
public final class RequestTimepointsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final NativeMetricsDelegate delegate;
	public final String json;

	public RequestTimepointsCoroutine(NativeMetricsDelegate delegate, String json, Continuation continuation) {
		super(2, continuation);
		this.delegate = delegate;
		this.json = json;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new RequestTimepointsCoroutine(delegate, json, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((RequestTimepointsCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {

		ResultKt.throwOnFailure(obj);
		// Sends json under the fixed event name vps-request-timepoints, exactly as
		// SendEventCoroutine built it.
		delegate.sender.send("vps-request-timepoints", json);
		return Unit.INSTANCE;
	}
}
