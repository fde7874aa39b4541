package app.metrics;

import q2.m_2;

import coroutine.runtime.a0_2;

import v2.e_2;
import v2.i_2;

import z2.p_2;

@e_2(c = "ru.evlatix.music.domain.analytic.MusicNativeMetricsDelegate$sendEvent$1$2", f = "MusicNativeMetricsDelegate.kt", l = {}, m = "invokeSuspend")
public final class RequestTimepointsCoroutine extends i_2 implements p_2 {

	public final NativeMetricsDelegate delegate;
	public final String json;

	public RequestTimepointsCoroutine(NativeMetricsDelegate delegate, String json, t2.d_2 continuation) {
		super(2, (t2.d_2) continuation);
		this.delegate = delegate;
		this.json = json;
	}

	@Override
	public final t2.d_2<m_2> a(Object value, t2.d_2<?> continuation) {
		// Each continuation gets a new instance carrying the same delegate and json.
		return (t2.d_2<m_2>) (t2.d_2) new RequestTimepointsCoroutine(delegate, json, (t2.d_2) continuation);
	}

	@Override
	public final Object g(Object obj, Object obj2) {
		return ((RequestTimepointsCoroutine) (Object) a((a0_2) obj, (t2.d_2) obj2)).s(m_2.a);
	}

	// Forwards the prepared json unchanged under the name vps-request-timepoints. Nothing here
	// parses or checks it.
	@Override
	public final Object s(Object obj) {

		b1.c.O1(obj);
		delegate.sender.send2("vps-request-timepoints", json);
		return m_2.a;
	}
}
