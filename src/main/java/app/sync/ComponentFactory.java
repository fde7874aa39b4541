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
 * Creates the Sync building blocks so callers do not construct them directly.
 */
public interface ComponentFactory {

    Sync.Request createHandler(Function0 f);

    MemoizedFunctionToNotNull createSink(Function1 f);

    MemoizedFunctionToNullable createLock(Function1 f);

    CacheWithNullableValues createPool();

    NotNullLazyValue createHolder(Function0 scope, Function1 errorHandler);

    CacheWithNotNullValues createMonitor();

    FallbackRequest createRequest(Function0 f);

    NullableLazyValue createExtractor(Function0 target);
}
