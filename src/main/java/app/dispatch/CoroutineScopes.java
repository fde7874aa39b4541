package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.LazyKt;

public interface CoroutineScopes {

	public static Impl DEFAULT = Impl.INSTANCE;

	/**
	 * Single shared instance. Loading this class also runs the static block, which creates the
	 * executor wrapper and reads Dispatchers.Main.immediate.
	 */
	public final static class Impl implements CoroutineScopes {

		public final static Impl INSTANCE = new Impl();

		public final static CoroutineDispatcher IO = Dispatchers.getIO();

		// Eager initialization during class loading; the results are discarded.
		static {
			SingleThreadExecutorProvider executorProvider = SingleThreadExecutorProvider.INSTANCE;
			LazyKt.lazy(executorProvider);
			Dispatchers.getMain().getImmediate();
		}
	}
}
