package app.threading;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import dispatch.Dispatcher;
import dispatch.SingleThreadDispatcher;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import lazy.Provider;

public final class DefaultProvider implements CoroutineDispatchers {
    /**
     * Runs on one thread named "sequentialWork" and is built through the provider when
     * getSequentialWork asks for it.
     */
    public final Provider<SingleThreadDispatcher> sequentialDispatcher = new Provider<>(() -> createSingleThreadDispatcher("sequentialWork"));
    /**
     * Read and written only under lock. Only the MESSAGING entry is filled here.
     */
    public final LinkedHashMap<DispatcherName, Dispatcher> dispatchers = new LinkedHashMap<>();
    public final ReentrantLock lock = new ReentrantLock();

    @Override
    public final Dispatcher getDefault() {
        return CoroutineDispatchers.DefaultImpls.getDefault(this);
    }

    @Override
    public final Dispatcher getIo() {
        return CoroutineDispatchers.DefaultImpls.getIo(this);
    }

    @Override
    public final Dispatcher getSequentialWork() {
        return sequentialDispatcher.getValue();
    }

    @Override
    public final Dispatcher getUi() {
        return CoroutineDispatchers.DefaultImpls.getUi(this);
    }

    @Override
    public final Dispatcher getMessaging() {
        DispatcherName name = DispatcherName.MESSAGING;

        // Lookup and insert happen under one lock, so concurrent callers share a single messaging
        // dispatcher and thread.
        lock.lock();
        try {
            Dispatcher dispatcher = this.dispatchers.get(name);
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
    public final SingleThreadDispatcher createSingleThreadDispatcher(String name) {
        // Every call starts a new one-thread executor named after name. Callers that need a single
        // instance must cache it.
        ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor(new NamedThreadFactory(name));
        return new SingleThreadDispatcher(executor);
    }

}
