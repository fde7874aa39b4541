package app.ralneto;

import android.webkit.WebView;

import app.bridge.JsMessage;

import gesture.Gesture;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.music.jsbridge.MusicViewModel;

/**
 * Drives a WebView that hosts the audio page and its JavaScript bridge.
 */
public interface WebController {
    /**
     * Has to be called before the other methods act on a view.
     */
    void attach(WebView webView, WebViewErrorListener errorHandler, MusicViewModel musicViewModel);

    void destroy();

    /**
     * Suspends until the script has run.
     */
    Object evaluateJs(String str, String str2, Continuation<? super Unit> continuation);

    Object getUserAgent(Continuation<? super String> continuation);

    void loadUrl(String url);

    void onResume();

    void reload();

    void setCallback(Gesture gesture);

    void setErrorHandler(ErrorHandler errorHandler);

    void setListener(JsMessage jsMessage);

    /**
     * Keeps the screen on while the page's view is shown (the page's setKeepScreenOnFlag).
     */
    void setKeepScreenOnEnabled(boolean enabled);

    /**
     * true opens the visualizer over the page (the page's runVisualizer).
     */
    void setVisualizerActive(boolean active);
}
