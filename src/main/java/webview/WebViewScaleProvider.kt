package webview

import android.content.Context

/**
 * Scales the page, laid out for a 1920 px wide screen, to the display's width; null when the
 * display is 1920 px wide or its width is unknown.
 */
class WebViewScaleProvider(private val context: Context) : ScaleProvider {
    override val scale: Int?
        get() {
            val width = context.resources.displayMetrics.widthPixels
            // Integer division truncates. A 1280 px display gives 1280 * 100 / 1920 = 66, and a
            // 3840 px display gives 200.
            return if (width <= 0 || width == PAGE_WIDTH) null else width * 100 / PAGE_WIDTH
        }

    private companion object {
        const val PAGE_WIDTH = 1920
    }
}
