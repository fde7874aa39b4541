/*
 * Creates threads that all carry the one given name and are marked as daemons, so they do not keep
 * the JVM running.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory
{
    public final boolean daemon;

    public final String name;

    public NamedDaemonThreadFactory(String name)
    {
        this.name = name;
        // Always true, because no constructor accepts a different value.
        daemon = true;
    }

    @Override
    public final Thread newThread(Runnable target)
    {
        Thread thread = new Thread(target, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
