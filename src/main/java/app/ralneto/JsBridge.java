package app.ralneto;

import android.webkit.JavascriptInterface;

/**
 * Methods the page's JavaScript can call; they run on the WebView's bridge thread, not the main
 * thread.
 */
public interface JsBridge {
    @JavascriptInterface
    void closeApp();

    @JavascriptInterface
    String get(String str);

    @JavascriptInterface
    void send(String str);

    @JavascriptInterface
    void setKeepScreenOnFlag(boolean keepScreenOn);
}
