/*
 * Combine function for the repository's config flow. Given the latest config string and the latest
 * connection-callback value, it returns the config string and drops the second value. For example,
 * combining "x" with any connection value yields "x".
 */
package app.config;

import app.logging.CoroutineUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ru.evlatix.services.appconfig.ConfigFlowUtilsKt$asFlowWithConnectionCallbacks$3", f = "ConfigFlowUtils.kt", l = {}, m = "invokeSuspend")
public final class ConfigNameTransform extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Config string kept for invokeSuspend; invoke sets it on a fresh instance.
    public String config;

    public ConfigNameTransform(Continuation<? super ConfigNameTransform> completion) {
        super(3, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        String config = (String) first;
        Continuation continuation = (Continuation) completion;
        ConfigNameTransform transform = new ConfigNameTransform(continuation);
        transform.config = config;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return transform.config;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Same result as invoke: the stored config, after rethrowing any failure passed in.
        CoroutineUtils.throwOnFailure(result);
        return config;
    }
}
