/*
 * A lock-based lazy value that, when its storage manager detects a recursive computation, yields
 * an empty list instead of failing.
 */
package app.sync;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function0;

public final class FallbackRequest extends LockBasedStorageManager.LockBasedLazyValue<Object>
{
    public final Object onRecursiveCall;

    public FallbackRequest(LockBasedStorageManager sync, Function0 action)
    {
        super(sync, action);
        onRecursiveCall = EmptyList.INSTANCE;
    }

    @Override
    public final LockBasedStorageManager.RecursionDetectedResult<Object> recursionDetected(boolean replay)
    {
        // The replay argument is ignored, and the same EmptyList instance is returned every time.
        return new LockBasedStorageManager.RecursionDetectedResult<>(onRecursiveCall, false);
    }
}
