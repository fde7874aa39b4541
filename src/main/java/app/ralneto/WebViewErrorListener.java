package app.ralneto;

import android.webkit.WebResourceError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gets the load error of the current page (WebPageClient.onReceivedError).
 */
public interface WebViewErrorListener extends Function1<WebResourceError, Unit> {
}
