/*
 * Supplies a coroutine dispatcher through invoke, which takes no arguments; each call makes a new
 * single-thread ExecutorService and wraps it with ExecutorsKt.from, so repeated calls create
 * separate threads.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.ExecutorsKt;

public final class SingleThreadExecutorProvider extends Lambda implements Function0 {

	public final static SingleThreadExecutorProvider INSTANCE = new SingleThreadExecutorProvider();

	public SingleThreadExecutorProvider() {
		super(0);
	}

	@Override
	public final Object invoke() {

		ExecutorService executor = Executors.newSingleThreadExecutor();
		return ExecutorsKt.from(executor);
	}
}
