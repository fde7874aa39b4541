package app.dispatch;

import a3.k_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import coroutine.runtime.s0_2;

import z2.a_2;

public final class SingleThreadExecutorProvider extends k_2 implements a_2 {

	public final static SingleThreadExecutorProvider INSTANCE = new SingleThreadExecutorProvider();

	public SingleThreadExecutorProvider() {
		super(0);
	}

	@Override
	public final Object n() {

		// Every call creates a fresh executor with its own thread, so tasks given to it run one at
		// a time in submission order.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		return new s0_2(executor);
	}
}
