/*
 * Declares one creation method per storage primitive: lazy values (plain, nullable, with a
 * post-compute step, and recursion-tolerant), memoized functions with not-null or nullable
 * results, and caches of either kind.
 */
package app.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.jvm.internal.impl.storage.CacheWithNotNullValues;
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues;
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull;
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable;
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.reflect.jvm.internal.impl.storage.NullableLazyValue;

/**
 * Creates the LockBasedStorageManager building blocks so callers do not construct them directly.
 */
public interface ComponentFactory {

    LockBasedStorageManager.LockBasedLazyValue createLazyValue(Function0 f);

    MemoizedFunctionToNotNull createMemoizedFunction(Function1 f);

    MemoizedFunctionToNullable createMemoizedFunctionWithNullableValues(Function1 f);

    CacheWithNullableValues createCacheWithNullableValues();

    /**
     * Takes the value producer and an error handler function, and returns a not-null lazy value.
     */
    NotNullLazyValue createLazyValueWithPostCompute(Function0 scope, Function1 errorHandler);

    CacheWithNotNullValues createCacheWithNotNullValues();

    /**
     * The result is a FallbackRequest, which yields an empty list when recursion is detected.
     */
    FallbackRequest createRecursionTolerantLazyValue(Function0 f);

    NullableLazyValue createNullableLazyValue(Function0 target);
}
