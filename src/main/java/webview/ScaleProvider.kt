package webview

/**
 * The WebView's initial scale in percent; null leaves the WebView's default.
 */
interface ScaleProvider {
    /**
     * The value is a percent, so 100 means unscaled and 50 halves the page.
     */
    val scale: Int?
}
