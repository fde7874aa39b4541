/*
 * Decides, once the page's handleUrl script has returned, whether the WebView must load the URL
 * itself.
 */
package app.ralneto

import android.webkit.WebView

internal class UrlHandledCallback(
    private val owner: RalneToProxyImpl, private val webView: WebView, private val url: String
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        (result as String)
            .let {
                // Only the exact text "true" counts as handled; "false", "null" or "\"true\"" all
                // load the URL.
                if (it == "null" || it != "true") {
                    owner.logger.w { "url not handled by js, try load url in web view" }
                    webView.loadUrl(url)
                } else {
                    owner.logger.d { "$url handled by js" }
                }
            }
    }
}
