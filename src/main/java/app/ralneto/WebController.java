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

    void resumeWebView();

    /**
     * Suspends until the script has run.
     */
    Object loadPage(String url, String startupConfig, Continuation<? super Unit> continuation);

    Object getAppState(Continuation<? super String> continuation);

    void setUserAgentPostfix(String postfix);

    void detachWebView();

    void pauseWebView();

    void onGesture(Gesture gesture);

    void pressBack(BackPressCallback callback);

    void sendMessage(JsMessage jsMessage);

    /**
     * Keeps the screen on while the page's view is shown (the page's setKeepScreenOnFlag).
     */
    void setKeepScreenOnEnabled(boolean enabled);

    /**
     * true opens the visualizer over the page (the page's runVisualizer).
     */
    void setVisualizerActive(boolean active);

    /**
     * The view model posts the device info's user-agent postfix untyped; a missing one adds nothing.
     */
    default void setUserAgentPostfix(Object postfix) {
        if (postfix != null) {
            setUserAgentPostfix(postfix.toString());
        }
    }
}
