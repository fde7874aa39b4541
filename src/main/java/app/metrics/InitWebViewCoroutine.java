package app.metrics;

import android.net.Uri;

import q2.m_2;

import coroutine.runtime.a0_2;

import v2.e_2;
import v2.i_2;

import z2.p_2;

@e_2(c = "ru.evlatix.music.domain.analytic.MusicNativeMetricsDelegate$onInitWebView$1", f = "MusicNativeMetricsDelegate.kt", l = {}, m = "invokeSuspend")
public final class InitWebViewCoroutine extends i_2 implements p_2 {

	public final NativeMetricsDelegate delegate;
	public final String url;
	public final long timestamp;

	// Holds the url and timestamp for one run. a() copies them into a new instance for each
	// continuation.
	public InitWebViewCoroutine(NativeMetricsDelegate delegate, String url, long timestamp, t2.d_2 continuation) {
		super(2, (t2.d_2) continuation);
		this.delegate = delegate;
		this.url = url;
		this.timestamp = timestamp;
	}

	@Override
	public final t2.d_2<m_2> a(Object obj, t2.d_2<?> continuation) {
		return (t2.d_2<m_2>) (t2.d_2) new InitWebViewCoroutine(delegate, url, this.timestamp, (t2.d_2) continuation);
	}

	@Override
	public final Object g(Object obj, Object obj2) {
		return ((InitWebViewCoroutine) (Object) a((a0_2) obj, (t2.d_2) obj2)).s(m_2.a);
	}

	@Override
	public final Object s(Object obj) {

		b1.c.O1(obj);
		NativeMetricsDelegate delegate2 = this.delegate;
		// Only a null check: throws NullPointerException if sink is null.
		delegate2.sink.getClass();
		Uri obj2 = Uri.parse(url);
		String queryParameter;
		long longValue;
		// The id comes from the mid query parameter. A null parse result, a missing parameter or a
		// null from o5.i_2.U all fall back to 0.
		if(obj2 != null) {

			queryParameter = obj2.getQueryParameter("mid");
			long temp2;
			if(queryParameter != null) {

				Long long1 = o5.i_2.U(queryParameter);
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

		// Reports the timestamp captured at creation, not the time this body runs.
		delegate2.sendEvent("app.init_webview", this.timestamp, longValue);
		return m_2.a;
	}
}
