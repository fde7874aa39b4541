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
    // The first combined value; the second, a Unit, is discarded.
    public String name;

    public ConfigNameTransform(Continuation<? super ConfigNameTransform> completion) {
        super(3, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object name, Object unit, Object configNameWrapper) {
        // Returns the config string at once without suspending. The Unit argument is ignored, and
        // the first value passes through unchanged.
        String name1 = (String) name;
        Continuation continuation = (Continuation) configNameWrapper;
        ConfigNameTransform transform = new ConfigNameTransform(continuation);
        transform.name = name1;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return transform.name;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Same result as invoke: the stored name, after rethrowing any failure passed in.
        CoroutineUtils.throwOnFailure(result);
        return name;
    }
}
