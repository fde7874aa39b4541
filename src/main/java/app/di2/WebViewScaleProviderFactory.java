/*
 * Unlike the other factories here, this one reaches the Context through Koin's androidContext
 * helper instead of a typed get, and it builds a new provider on each call.
 */
package app.di2;

import android.content.Context;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import webview.WebViewScaleProvider;

/**
 * Builds a WebViewScaleProvider that depends only on the Context obtained through androidContext.
 */
public final class WebViewScaleProviderFactory extends Lambda implements Function2 {
    public static final WebViewScaleProviderFactory INSTANCE = new WebViewScaleProviderFactory();

    public WebViewScaleProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;
        ParametersHolder params = (ParametersHolder) p;

        // androidContext is Koin's Android extension, and it throws if no Android context was
        // registered with the Koin application.
        Context context = ModuleExtKt.androidContext(container);
        return new WebViewScaleProvider(context);
    }
}
