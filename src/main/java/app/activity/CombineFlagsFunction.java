/*
 * Bound function reference that folds two Boolean flags into one; its invoke computes the value
 * itself and reads only the first two arguments.
 */
package app.activity;

import kotlin.jvm.internal.AdaptedFunctionReference;

import kotlin.jvm.functions.Function3;

public final class CombineFlagsFunction extends AdaptedFunctionReference implements Function3 {
    public CombineFlagsFunction(WebViewJsStopHelper webViewJsStopHelper) {
        super(3, webViewJsStopHelper, WebViewJsStopHelperImpl.class, "combineEnvironmentFlags", "combineEnvironmentFlags(ZZ)Z", 4);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean first = ((Boolean) obj).booleanValue();
        boolean second = ((Boolean) obj2).booleanValue();
        // Implication: (true, false) gives false, any other pair gives true.
        return Boolean.valueOf(!first || second);
    }
}
