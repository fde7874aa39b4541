/*
 * Reports that a web view has started by reading the numeric mid query parameter from the url and
 * passing it, with the stored timestamp, to NativeMetricsDelegate.sendEvent under the name
 * app.init_webview. create copies the three fields into a fresh instance bound to the given
 * continuation. invoke calls create and then invokeSuspend with Unit, so the whole body runs at
 * once without suspending.
 */
package app.metrics;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

@DebugMetadata(c = "ru.evlatix.music.domain.analytic.MusicNativeMetricsDelegate$onInitWebView$1", f = "MusicNativeMetricsDelegate.kt", l = {}, m = "invokeSuspend")
public final class InitWebViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final NativeMetricsDelegate delegate;
	public final String url;
	public final long timestamp;

	// Holds the url and timestamp for one run. create() copies them into a new instance for each
	// continuation.
	public InitWebViewCoroutine(NativeMetricsDelegate delegate, String url, long timestamp, Continuation continuation) {
		super(2, continuation);
		this.delegate = delegate;
		this.url = url;
		this.timestamp = timestamp;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new InitWebViewCoroutine(delegate, url, this.timestamp, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((InitWebViewCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {

		// Rethrows if the coroutine resumed with a failure result.
		ResultKt.throwOnFailure(obj);
		NativeMetricsDelegate delegate2 = this.delegate;
		// Only dereferences sink, so a null sink throws NullPointerException before the url is
		// parsed.
		delegate2.sink.getClass();
		Uri obj2 = Uri.parse(url);
		String queryParameter;
		long longValue;
		if(obj2 != null) {

			// A missing or non-numeric mid falls back to 0: "?mid=42" gives 42, while "?mid=abc"
			// and a url without mid both give 0.
			queryParameter = obj2.getQueryParameter("mid");
			long temp2;
			if(queryParameter != null) {

				Long long1 = StringsKt.toLongOrNull(queryParameter);
				if(long1 != null) {

					temp2 = long1;
				}
				else {

					temp2 = 0L;
				}
			}
			else {

				temp2 = 0L;
			}
        	longValue =  temp2;
		}
		else {

			longValue = 0L;
		}

		delegate2.sendEvent("app.init_webview", this.timestamp, longValue);
		return Unit.INSTANCE;
	}
}
