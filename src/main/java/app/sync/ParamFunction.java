package app.sync;

import app.functions.SuspendFunction1;

/**
 * Named alias of a one-argument suspend function.
 */
public interface ParamFunction<P, R> extends SuspendFunction1<P, R> {}
