package app.sync;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockAdapter implements Lockable {
    
    public final Lock lock;
    
    public LockAdapter(Lock lock) {
        this.lock = lock;
    }
    
    /**
     * The int is ignored; this only supplies a fresh ReentrantLock.
     */
    public LockAdapter(int ignored) {
        this(new ReentrantLock());
    }
    
    @Override
    public void lock() {
        lock.lock();
    }
    
    @Override
    public final void unlock() {
        // ReentrantLock throws if the calling thread does not hold the lock.
        lock.unlock();
    }
}
