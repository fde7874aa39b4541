package app.dispatch;

import kotlinx.coroutines.internal.l_2;
import kotlinx.coroutines.scheduling.c;

import q2.j;

import coroutine.runtime.j0;

public interface CoroutineScopes {

	public static Impl DEFAULT = Impl.INSTANCE;

	/**
	 * Single shared instance. Loading this class also runs the static block, which creates the
	 * executor wrapper and calls l_2.a.m().
	 */
	public final static class Impl implements CoroutineScopes {

		public final static Impl INSTANCE = new Impl();

		public final static c IO = j0.a;

		// Eager initialization during class loading; the results are discarded.
		static {
			SingleThreadExecutorProvider executorProvider = SingleThreadExecutorProvider.INSTANCE;
			new j<>(executorProvider);
			l_2.a.m();
		}
	}
}
