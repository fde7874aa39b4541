/*
 * Two-method lock contract, implemented here by DefaultSimpleLock over a Lock.
 */
package app.sync;

public interface SimpleLock
{
    void lock();

    void unlock();
}
