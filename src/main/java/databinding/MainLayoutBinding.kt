package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import ru.evlatix.music.R

/**
 * The binding of res/layout/main_layout.xml, as view binding generates it: the layout's root is
 * the WebView itself.
 */
class MainLayoutBinding private constructor(val root: WebView, val webView: WebView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MainLayoutBinding {
            // Inflated unattached and added by hand, so the returned root is the WebView, not the
            // parent. The cast throws if the layout's root is not a WebView.
            val root = inflater.inflate(R.layout.main_layout, parent, false) as WebView
            // With a null parent, attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            // root and webView are the same object.
            return MainLayoutBinding(root, root)
        }
    }
}
