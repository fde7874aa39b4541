/*
 * Supplies the coroutine dispatchers: Main and Unconfined come from kotlinx Dispatchers, and
 * Default, Io and Ui from the CoroutineDispatchers defaults. Two single-thread dispatchers are
 * built here. The sequential one is created lazily once, and the messaging one is created on its
 * first request and cached in a map guarded by a lock. Every dispatcher built here runs on its own
 * executor with one named thread.
 */
package app.threading;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DefaultProvider implements CoroutineDispatchers {
    /**
     * LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still start
     * one thread.
     */
    public final Lazy<ExecutorCoroutineDispatcher> sequentialDispatcher = LazyKt.lazy(() -> createSingleThreadDispatcher("sequentialWork"));
    public final LinkedHashMap<DispatcherName, CoroutineDispatcher> dispatchers = new LinkedHashMap<>();
    public final ReentrantLock lock = new ReentrantLock();

    @Override
    public final CoroutineDispatcher getDefault() {
        return CoroutineDispatchers.DefaultImpls.getDefault(this);
    }

    @Override
    public final CoroutineDispatcher getIo() {
        return CoroutineDispatchers.DefaultImpls.getIo(this);
    }

    public final CoroutineDispatcher getSequentialWork() {
        return sequentialDispatcher.getValue();
    }

    @Override
    public final CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }

    @Override
    public final CoroutineDispatcher getUnconfined() {
        return Dispatchers.getUnconfined();
    }

    @Override
    public final CoroutineDispatcher getUi() {
        return CoroutineDispatchers.DefaultImpls.getUi(this);
    }

    public final CoroutineDispatcher getMessaging() {
        DispatcherName name = DispatcherName.MESSAGING;

        lock.lock();
        try {
            // The check and the insert happen under the same lock, so two threads asking at once
            // get one dispatcher instead of two executors.
            CoroutineDispatcher dispatcher = this.dispatchers.get(name);
            if (dispatcher == null) {
                dispatcher = createSingleThreadDispatcher("dispatcher.messaging");
                this.dispatchers.put(name, dispatcher);
            }
            return dispatcher;
        } finally {
            lock.unlock();
        }

    }

    @Override
    public final ExecutorCoroutineDispatcher createSingleThreadDispatcher(String name) {
        // Each call starts a fresh executor; caching happens only in the callers above.
        ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor(new NamedThreadFactory(name));
        return ExecutorsKt.from(executor);
    }

}
