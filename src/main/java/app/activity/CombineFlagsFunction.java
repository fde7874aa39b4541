package app.activity;

import a3.a_2;

import z2.Function3;

import t2.Continuation;

public final class CombineFlagsFunction extends a_2 implements Function3 {
    public CombineFlagsFunction(ActivityController activityController) {
        // The name and signature strings identify the bound method for reflection and equality.
        super(3, activityController, WebViewStopHelperImpl.class, "combineEnvironmentFlags", "combineEnvironmentFlags(ZZ)Z");
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean first = ((Boolean) obj).booleanValue();
        boolean second = ((Boolean) obj2).booleanValue();
        Continuation continuation = (Continuation) obj3;
        WebViewStopHelperImpl webViewStopHelperImpl = (WebViewStopHelperImpl) this.i;
        webViewStopHelperImpl.getClass();
        // True unless the first flag is set and the second is not: (true,false) gives false, every
        // other pair gives true.
        return Boolean.valueOf(!first || second);
    }
}
