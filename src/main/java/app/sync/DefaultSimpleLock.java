/*
 * Forwards SimpleLock calls to a java.util.concurrent Lock; the int constructor ignores its
 * argument and wraps a new ReentrantLock.
 */
package app.sync;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DefaultSimpleLock implements SimpleLock {
    
    public final Lock lock;
    
    public DefaultSimpleLock(Lock lock) {
        this.lock = lock;
    }
    
    public DefaultSimpleLock(int ignored) {
        this(new ReentrantLock());
    }
    
    @Override
    public void lock() {
        lock.lock();
    }
    
    @Override
    public final void unlock() {
        lock.unlock();
    }
}
