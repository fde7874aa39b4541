package app.sync;

import app.functions.SuspendFunction0;

/**
 * Named alias of a no-argument suspend function.
 */
public interface Producer<T> extends SuspendFunction0<T> {}
