package app.logging;

/**
 * Shared helpers. Only the null checks of the generated component code are here so far: each
 * throws NullPointerException when a provider or component method gives null where a value is
 * required.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** A value read from another component (or its dependencies) must not be null. */
    public static <T> T checkNotNull(T value) {
        // Fails where the null leaves the component, not later where the value is first used.
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }

    /** A value built by a provider method must not be null. */
    public static <T> T checkNotNullProvided(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    // The library calls that de-inlined coroutine and reflection bodies spell through this class.

    public static void throwOnFailure(Object result) {
        // Rethrows the exception of a failed kotlin.Result; a success returns without effect.
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void throwIfFatal(Throwable throwable) {
        // Rethrows only errors the VM cannot recover from, such as VirtualMachineError; any other
        // throwable returns so the caller can handle it.
        io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
    }

    public static <T extends java.lang.annotation.Annotation> kotlin.reflect.KClass<? extends T> getAnnotationClass(T annotation) {
        return kotlin.jvm.JvmClassMappingKt.getAnnotationClass(annotation);
    }

    public static <T> Class<T> toJavaClass(kotlin.reflect.KClass<T> type) {
        // For Int::class this gives the primitive int class, not Integer.
        return kotlin.jvm.JvmClassMappingKt.getJavaClass(type);
    }

    @SafeVarargs
    public static <T> java.util.List<T> listOf(T... elements) {
        // An empty array gives an empty list; the list is read-only from Kotlin.
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** A scope on the given context (kotlinx CoroutineScope(context), a ContextScope). */
    public static kotlinx.coroutines.internal.ContextScope createScope(kotlin.coroutines.CoroutineContext context) {
        // The cast holds because CoroutineScope(context) returns a ContextScope, adding a Job when
        // the context has none.
        return (kotlinx.coroutines.internal.ContextScope) kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }

    /** Collects the flow in the scope (flow.launchIn(scope)). */
    public static kotlinx.coroutines.Job collectIn(kotlinx.coroutines.flow.Flow<?> flow, kotlinx.coroutines.CoroutineScope scope) {
        return kotlinx.coroutines.flow.FlowKt.launchIn(flow, scope);
    }

    /** Cancels the scope and all its work (scope.cancel()). */
    public static void cancel(kotlinx.coroutines.CoroutineScope scope) {
        // Throws IllegalStateException when the scope has no Job; a null cause cancels with a
        // plain CancellationException.
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
    }
}
